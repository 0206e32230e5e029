/*
 * Trust manager that AppController.wrapTrustManagers installs in the TLS context in place of the
 * factory's own manager. Each of its three methods forwards unchanged to the delegate, so a
 * handshake succeeds only if the delegate accepts the chain. Any CertificateException the delegate
 * throws propagates to the connection.
 */
package com.allarex.pksafety.app;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

// Checks certificates against the trust store built from the bundled certificate.
class AppTrustManager implements X509TrustManager {
    final AppController controller;
    final X509TrustManager delegate;

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        delegate.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        delegate.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return delegate.getAcceptedIssuers();
    }

    AppTrustManager(AppController controller, X509TrustManager delegate) {
        this.controller = controller;
        this.delegate = delegate;
    }
}
