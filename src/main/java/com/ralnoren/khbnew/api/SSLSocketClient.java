/*
 * Builds the trust manager, TLS socket factory and hostname verifier that an HTTPS client needs
 * for one base URL. The constructor decides once, from the URL prefix, whether to verify, and
 * every getter reads that flag, so the three objects always agree in kind for the life of the
 * instance. For the two built-in region servers the platform's default trust store and hostname
 * check are used. getSSLSocketFactory builds its context from getTrustManager, so both follow the
 * same choice.
 */
package com.ralnoren.khbnew.api;

import com.tencent.qcloud.tim.uikit.khbuse.CommonDataUrl;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * HTTPS 设置：内置的地区服务器用系统默认证书与主机名校验；用户自己设置的服务器（私有服务器常用自签名证书）信任其证书
 */
public class SSLSocketClient {

    private final boolean verify;

    public SSLSocketClient(String baseUrl) {
        // This is a prefix match, so any URL that begins with either built-in base, whatever path
        // follows, counts as built-in. A null baseUrl throws NullPointerException here.
        verify = baseUrl.startsWith(CommonDataUrl.china_url) || baseUrl.startsWith(CommonDataUrl.china_tw_url);
    }

    private static X509TrustManager defaultTrustManager() {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default system CA store.
            tmf.init((KeyStore) null);
            // getTrustManagers returns the general TrustManager type, so the loop picks the first
            // X509 one.
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (Exception e) {
            // Algorithm or key store failures are rethrown unchecked, so callers need no try
            // block.
            throw new RuntimeException(e);
        }
        // Reached only when the factory yielded no X509 manager.
        throw new IllegalStateException("No default X509TrustManager");
    }

    public X509TrustManager getTrustManager() {
        if (verify) {
            return defaultTrustManager();
        }
        return new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        };
    }

    public SSLSocketFactory getSSLSocketFactory() {
        try {
            // A new context is built on every call. Passing null key managers means no client
            // certificate is presented.
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{getTrustManager()}, new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public HostnameVerifier getHostnameVerifier() {
        // Uses the same flag as getTrustManager, so certificate and hostname handling stay paired.
        return verify ? HttpsURLConnection.getDefaultHostnameVerifier() : (hostname, session) -> true;
    }
}
