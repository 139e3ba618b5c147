/*
 * Wraps the Apache SSLSocketFactory so that every socket it creates comes from its own TLS
 * SSLContext, whose trust managers are built from the given KeyStore. The constructor must finish
 * initialising that context before either createSocket override is used.
 */
package com.galdarix.uhome.upcloud.util;

import android.annotation.SuppressLint;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.conn.ssl.SSLSocketFactory;

public final class AsyncSSLSocketFactory extends SSLSocketFactory {
    private final SSLContext sslContext = SSLContext.getInstance("TLS");

    @SuppressLint("TrulyRandom")
    public AsyncSSLSocketFactory(KeyStore keyStore)
            throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
        super(keyStore);
        // 使用给定的KeyStore校验服务器证书（为null时使用系统默认信任库）
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init(keyStore);
        // No key managers are supplied, so no client certificate is offered during the handshake.
        sslContext.init(new KeyManager[0], trustManagerFactory.getTrustManagers(), new SecureRandom());
    }

    /**
     * Layers TLS over an existing connected socket. When autoClose is true, closing the TLS socket
     * also closes the underlying one.
     */
    @Override public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException, UnknownHostException {
        return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
    }

    @Override public Socket createSocket() throws IOException {
        return sslContext.getSocketFactory().createSocket();
    }
}
