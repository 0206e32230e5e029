/*
 * Volley HTTP stack that applies the app's TLS settings to each connection, asking the controller
 * for a fresh socket factory and hostname verifier every time.
 */
package com.allarex.pksafety.app;

import com.android.volley.toolbox.HurlStack;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

class SslHurlStack extends HurlStack {
    final AppController controller;

    @Override
    protected HttpURLConnection createConnection(URL url) throws IOException {
        HttpsURLConnection httpsURLConnection = (HttpsURLConnection) super.createConnection(url);
        try {
            httpsURLConnection.setSSLSocketFactory(controller.createSslSocketFactory());
            httpsURLConnection.setHostnameVerifier(controller.createHostnameVerifier());
        } catch (Exception e) {
            throw new IOException(e);
        }
        return httpsURLConnection;
    }

    SslHurlStack(AppController controller) {
        this.controller = controller;
    }
}
