// Stand-in for the Gemius SDK's UriUtils (not served here): rejects a collector address that is not https.
package com.gemius.sdk.internal.utils

import android.net.Uri

object UriUtils {
    @JvmStatic
    fun requireHttpsScheme(uri: Uri) {
        require(uri.scheme == "https") { "Not an https address: $uri" }
    }
}
