package certs;

import c6.g_2;
import c6.k_2;

import d7.j_2;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

/**
 * Turns a presented peer chain into a checked chain for the given hostname.
 */
public abstract class CertificateChainCleaner {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(g_2 marker) {
            this();
        }

        /**
         * The instance comes from j_2.a.g(), so its kind depends on what that returns for this
         * trust manager.
         */
        public final CertificateChainCleaner build(X509TrustManager x509TrustManager) {
            k_2.e(x509TrustManager, "trustManager");
            return j_2.a.g().c(x509TrustManager);
        }
    }

    /**
     * Signals a chain that cannot be accepted with SSLPeerUnverifiedException.
     */
    public abstract List<Certificate> clean(List<? extends Certificate> chain, String hostname) throws SSLPeerUnverifiedException;
}
