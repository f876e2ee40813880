/*
 * Indexes a set of CA certificates by subject name and finds the issuer of a certificate among
 * them, first by name and then by signature. The constructor groups the certificates by subject.
 * findIssuer looks up the group named by the certificate's issuer and returns the first member
 * whose public key verifies it. Equality and hash code follow the grouped map.
 */
package certs;

import kotlin.jvm.internal.Intrinsics;

import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

public final class CaChainCleaner implements CertificateCleaner {
    private final Map<X500Principal, Set<X509Certificate>> certsByIssuer;

    public CaChainCleaner(X509Certificate... caCerts) {
        Intrinsics.checkNotNullParameter(caCerts, "caCerts");
        // Insertion-ordered, so candidates are tried in the order given. A LinkedHashSet per
        // subject drops duplicate certificates and keeps several CAs that share a name.
        Map<X500Principal, Set<X509Certificate>> map = new LinkedHashMap<>();
        for (X509Certificate caCert : caCerts) {
            X500Principal subjectX500Principal = caCert.getSubjectX500Principal();
            Intrinsics.checkNotNullExpressionValue(subjectX500Principal, "caCert.subjectX500Principal");
            Set<X509Certificate> subjectCerts = map.get(subjectX500Principal);
            if (subjectCerts == null) {
                subjectCerts = new LinkedHashSet<>();
                map.put(subjectX500Principal, subjectCerts);
            }
            subjectCerts.add(caCert);
        }
        this.certsByIssuer = map;
    }

    // Returns the first CA certificate whose public key verifies the signature of cert, or null.
    @Override
    public X509Certificate findIssuer(X509Certificate cert) {
        Intrinsics.checkNotNullParameter(cert, "cert");
        Set<X509Certificate> candidates = this.certsByIssuer.get(cert.getIssuerX500Principal());
        if (candidates == null) {
            return null;
        }
        Iterator<X509Certificate> iterator = candidates.iterator();
        X509Certificate issuer;
        // Each pass resets issuer, so the loop ends either on the first key that verifies or when
        // the candidates run out, returning null.
        do {
            issuer = null;
            if (!iterator.hasNext()) {
                break;
            }
            X509Certificate next = iterator.next();
            try {
                cert.verify(next.getPublicKey());
                issuer = next;
                continue;
            } catch (Exception e) {
                continue;
            }
        } while (issuer == null);
        return issuer;
    }

    @Override
    public boolean equals(Object other) {
        return other == this || ((other instanceof CaChainCleaner) && Intrinsics.areEqual(((CaChainCleaner) other).certsByIssuer, certsByIssuer));
    }

    @Override
    public int hashCode() {
        return certsByIssuer.hashCode();
    }
}
