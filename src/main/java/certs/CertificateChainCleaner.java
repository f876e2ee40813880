/*
 * Abstract cleaner that turns a peer's certificate chain for a hostname into a cleaned list and
 * may throw SSLPeerUnverifiedException. The companion's build makes the default instance, backing
 * it with a CaChainCleaner indexed from the trust manager's accepted issuers.
 */
package certs;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

public abstract class CertificateChainCleaner {
    /**
     * Single shared Companion, reached as CertificateChainCleaner.Companion.build(...).
     */
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Cleans chains against the CA certificates that this trust manager accepts.
         */
        public final CertificateChainCleaner build(X509TrustManager trustManager) {
            Intrinsics.checkNotNullParameter(trustManager, "trustManager");
            return new BasicCertificateChainCleaner(new CaChainCleaner(trustManager.getAcceptedIssuers()));
        }
    }

    public abstract List<Certificate> clean(List<? extends Certificate> chain, String hostname) throws SSLPeerUnverifiedException;
}
