package trust

import java.security.cert.Certificate
import javax.net.ssl.SSLPeerUnverifiedException

/**
 * Checks the certificate chain presented for [hostname] and returns the resulting chain.
 * Throws [SSLPeerUnverifiedException] when the chain can't be verified.
 */
abstract class ChainVerifier {
    @Throws(SSLPeerUnverifiedException::class)
    abstract fun verifyPeerChain(
        hostname: String,
        chain: List<@JvmSuppressWildcards Certificate>
    ): List<@JvmSuppressWildcards Certificate>
}
