/*
 * Checks certificate chain handling with a leaf, intermediate and root read from test resources.
 * CaChainCleaner finds issuers among the roots it holds. CertificateChainCleaner is built from a
 * trust manager that trusts only one given root; it reorders a presented chain up to that root, or
 * rejects a chain the root did not sign.
 */
package certs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/** A leaf, intermediate and root chain made once with openssl (src/test/resources/certs). */
public class CertificateChainCleanerTest {
    /**
     * Reads every certificate in the named PEM resource, in file order, into a new list.
     */
    private static List<Certificate> load(String name) throws Exception {
        try (InputStream in = CertificateChainCleanerTest.class.getResourceAsStream("/certs/" + name)) {
            return new ArrayList<>(CertificateFactory.getInstance("X.509").generateCertificates(in));
        }
    }

    private static X509TrustManager trusting(Certificate root) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        // load with null arguments creates an empty in-memory store, which then holds only the
        // given root.
        store.load(null, null);
        store.setCertificateEntry("root", root);
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(store);
        // Returns the first trust manager of the default algorithm, cast to X509TrustManager.
        return (X509TrustManager) factory.getTrustManagers()[0];
    }

    @Test
    public void cleansAChainUpToATrustedRootAndRejectsAnUntrustedOne() throws Exception {
        List<Certificate> chain = load("chain.pem");
        X509Certificate root = (X509Certificate) chain.get(2);
        CaChainCleaner roots = new CaChainCleaner(root);
        // The root issues the intermediate. The leaf was signed by the intermediate, which this
        // cleaner does not hold, so no issuer is found for it.
        assertEquals(root, roots.findIssuer((X509Certificate) chain.get(1)));
        assertNull(roots.findIssuer((X509Certificate) chain.get(0)));

        // presented out of order: the cleaner puts each certificate after the one it signs
        List<Certificate> presented = List.of(chain.get(0), chain.get(2), chain.get(1));
        assertEquals(chain, CertificateChainCleaner.Companion.build(trusting(root)).clean(presented, "example.com"));

        // another root of the same name, whose key signed nothing here
        CertificateChainCleaner untrusted = CertificateChainCleaner.Companion.build(trusting(load("other-root.pem").get(0)));
        // A matching name is not enough: the chain does not verify under this root, and clean
        // throws SSLPeerUnverifiedException.
        assertThrows(SSLPeerUnverifiedException.class, () -> untrusted.clean(chain, "example.com"));
    }
}
