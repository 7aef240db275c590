/*
 * Implements X509TrustManager by accepting any client chain and passing non-empty server chains to
 * the platform's default X509 trust manager, which is looked up on every check. The mode field is
 * set by the constructors, but getAcceptedIssuers returns an empty array for every mode.
 */
package com.simple.music.utils;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class PlatformTrustManager implements X509TrustManager {
    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (chain == null || chain.length == 0 || authType == null || authType.isEmpty()) {
            return;
        }
        // Server certificates are validated by the platform's default trust store.
        systemTrustManager().checkServerTrusted(chain, authType);
    }

    /**
     * A fresh TrustManagerFactory initialized with a null KeyStore uses the system's default trust
     * store, and the first X509TrustManager it offers is returned. Lookup errors are rethrown as
     * CertificateException, so callers see one exception type.
     */
    private static X509TrustManager systemTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No default X509TrustManager available");
    }

    public PlatformTrustManager(int i) {
        this.mode = i;
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        switch (this.mode) {
            case 0:
                return new X509Certificate[0];
            default:
                return new X509Certificate[0];
        }
    }

    public int mode;

    /**
     * Sets mode to 1 twice, once through the int constructor and once directly.
     */
    public PlatformTrustManager() {
        this(1);
        this.mode = 1;
    }
}
