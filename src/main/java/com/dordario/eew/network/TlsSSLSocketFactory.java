/*
 * Wraps the platform's TLS socket factory. The constructor builds an SSLContext from the first
 * X509 trust manager of the default TrustManagerFactory. Every createSocket overload delegates to
 * that context's factory and then passes the socket through enableTls. The trust manager is kept
 * and exposed, so a caller that must pair a socket factory with its trust manager gets the one
 * actually in use.
 */
package com.dordario.eew.network;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Socket factory that turns TLS 1.1 and 1.2 on for every socket (they are off by default before
 * Android 5), with the system's trust manager.
 */
public final class TlsSSLSocketFactory extends SSLSocketFactory {
    /**
     * Set as the only enabled protocols on each socket, replacing the platform's own list, so a
     * protocol not named here stays off.
     */
    private static final String[] TLS_PROTOCOLS = {"TLSv1", "TLSv1.1", "TLSv1.2"};

    private final SSLSocketFactory delegate;
    private final X509TrustManager trustManager;

    public TlsSSLSocketFactory() throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the system's default trusted certificate
        // authorities.
        factory.init((KeyStore) null);
        X509TrustManager found = null;
        // Takes the first X509TrustManager and stops looking at the first match.
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                found = (X509TrustManager) manager;
                break;
            }
        }
        // Stays null when no X509TrustManager was found; getTrustManager then returns null.
        trustManager = found;
        SSLContext context = SSLContext.getInstance("TLS");
        // With a null array, SSLContext.init uses the provider's default trust managers; the key
        // managers and the random source are left to their defaults as well.
        context.init(null, found == null ? null : new TrustManager[]{found}, null);
        delegate = context.getSocketFactory();
    }

    public X509TrustManager getTrustManager() {
        return trustManager;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        // Cipher suites come from the delegate unchanged; only the protocols are altered.
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // The layered overload wraps an existing connected socket in TLS for host.
        return enableTls(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableTls(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableTls(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTls(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTls(delegate.createSocket(address, port, localAddress, localPort));
    }

    private static Socket enableTls(Socket socket) {
        // A socket that is not an SSLSocket passes through unchanged.
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(TLS_PROTOCOLS);
        }
        return socket;
    }
}
