/*
 * Finds a certificate's issuer among CA certificates given at construction. findIssuer narrows the
 * candidates by matching the issuer name against the CA subject names. It then returns the first
 * candidate whose key verifies the signature. Equality and hashing depend only on that index.
 */
package trust

import java.security.cert.X509Certificate
import javax.security.auth.x500.X500Principal

class TrustAnchors(vararg caCerts: X509Certificate): CertificateIssuerLookup {

	// CA certificates grouped by their subject, so an issuer can be looked up by name
	@JvmField
	val issuerIndex = LinkedHashMap<X500Principal?, MutableSet<X509Certificate>>().apply {
		caCerts.forEach { caCert ->
			getOrPut(caCert.subjectX500Principal) { mutableSetOf() }.add(caCert)
		}
	}

	override fun findIssuer(cert: X509Certificate): X509Certificate? {
		// An unknown issuer name returns null without any signature check.
		val candidates = issuerIndex[cert.issuerX500Principal] ?: return null

		for (candidate in candidates) {
			try {
				// Throws on mismatch, so CAs sharing a subject are tried in insertion order.
				cert.verify(candidate.publicKey)
				return candidate
			} catch (_: Exception) {
				continue
			}
		}

		return null
	}

	override fun equals(other: Any?): Boolean {
		return other === this || (other is TrustAnchors && other.issuerIndex == issuerIndex)
	}

	override fun hashCode(): Int {
		return issuerIndex.hashCode()
	}

}
