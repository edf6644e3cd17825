package com.renvalia.publics;

import android.content.Context;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * 只信任服务器证书的 SSLContext：证书放在 assets/CERT_ASSET；没有证书或读不出时为 null
 * (调用方这时用默认的信任设置)
 */
public class SSLContextInstance {

    public static final String CERT_ASSET = "server.cer";

    public static SSLContext getSSLContext(Context context) {
        // try-with-resources closes the asset stream on every path.
        try (InputStream in = context.getAssets().open(CERT_ASSET)) {
            Certificate cert = CertificateFactory.getInstance("X.509").generateCertificate(in);
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null, null) makes an empty store. Only the asset certificate is added, so no
            // system CA is trusted by this context.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("server", cert);
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, tmf.getTrustManagers(), null);
            return sslContext;
        } catch (Exception e) {
            return null;
        }
    }
}
