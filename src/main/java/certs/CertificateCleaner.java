package certs;

import java.security.cert.X509Certificate;

/** Finds the trusted CA certificate that signed a certificate. */
public interface CertificateCleaner {
    /** The signer, or null when no trusted CA signed cert. */
    X509Certificate findIssuer(X509Certificate cert);
}
