package certs;

import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * Orders a presented chain from the leaf up, each certificate followed by the one that signed it,
 * until it reaches a CA that the cleaner trusts; certificates that sign nothing in the chain are
 * dropped.
 */
public final class BasicCertificateChainCleaner extends CertificateChainCleaner {
    private static final int MAX_SIGNERS = 9;

    private final CertificateCleaner trustRoots;

    public BasicCertificateChainCleaner(CertificateCleaner trustRoots) {
        this.trustRoots = trustRoots;
    }

    @Override
    public List<Certificate> clean(List<? extends Certificate> chain, String hostname) throws SSLPeerUnverifiedException {
        Deque<Certificate> queue = new ArrayDeque<>(chain);
        List<Certificate> result = new ArrayList<>();
        result.add(queue.removeFirst());
        boolean foundTrustedCertificate = false;

        nextSigner:
        for (int c = 0; c < MAX_SIGNERS; c++) {
            X509Certificate toVerify = (X509Certificate) result.get(result.size() - 1);

            // A trusted CA signed it: the chain ends there once that CA is self-signed.
            X509Certificate trustedCert = trustRoots.findIssuer(toVerify);
            if (trustedCert != null) {
                if (result.size() > 1 || !toVerify.equals(trustedCert))
                    result.add(trustedCert);
                if (verifySignature(trustedCert, trustedCert))
                    return result;
                foundTrustedCertificate = true;
                continue;
            }

            // Else the next link is whichever presented certificate signed it.
            for (Iterator<Certificate> i = queue.iterator(); i.hasNext(); ) {
                X509Certificate signingCert = (X509Certificate) i.next();
                if (verifySignature(toVerify, signingCert)) {
                    i.remove();
                    result.add(signingCert);
                    continue nextSigner;
                }
            }

            if (foundTrustedCertificate)
                return result;
            throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + toVerify);
        }
        throw new SSLPeerUnverifiedException("Certificate chain too long: " + result);
    }

    private static boolean verifySignature(X509Certificate toVerify, X509Certificate signingCert) {
        if (!toVerify.getIssuerX500Principal().equals(signingCert.getSubjectX500Principal()))
            return false;
        try {
            toVerify.verify(signingCert.getPublicKey());
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
