/*
 * Hostname verifier that SslHurlStack sets on each HTTPS connection; each verify call defers to
 * the platform's default HttpsURLConnection verifier, so hostname matching is the standard check.
 */
package com.allarex.pksafety.app;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class AppHostnameVerifier implements HostnameVerifier {
    final AppController controller;

    AppHostnameVerifier(AppController controller) {
        this.controller = controller;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
