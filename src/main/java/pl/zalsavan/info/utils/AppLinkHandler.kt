/*
 * Maps an incoming Uri to a deep-link object, choosing by the Uri's host. Live links carry no id.
 * News links take a numeric id from the "id" query parameter. Video and gallery links take it from
 * the second path segment and fall back to that query parameter. Every unmatched host, and every
 * missing or non-numeric id, ends in InvalidDeepLinkException.
 */
package pl.zalsavan.info.utils

import android.net.Uri

object AppLinkHandler {

    interface DeepLink

    class EmptyDeepLink

    class LiveDeepLink : DeepLink

    class NewsDeepLink(val id: Long) : DeepLink

    class VideoDeepLink(val id: Long) : DeepLink

    class GalleryDeepLink(val id: Long) : DeepLink

    class InvalidDeepLinkException(message: String) : Exception(message)

    @JvmStatic
    @Throws(InvalidDeepLinkException::class)
    fun parse(uri: Uri): DeepLink {
        val host: String? = uri.host

        when {
            host.isNullOrEmpty() -> throw InvalidDeepLinkException("DeepLink not supported")
            host.equals("live") -> return LiveDeepLink()
            host.equals("news") -> {
                val id: String? = uri.getQueryParameter("id")
                if (!id.isNullOrEmpty()) {
                    try {
                        return NewsDeepLink(id.toLong())
                    } catch (e: NumberFormatException) {
                        e.printStackTrace()
                    }
                }
            }
            host.equals("video") -> {
                // Example: a path /play/42 gives segments ["play", "42"] and id 42; a single
                // segment yields null, so the query parameter is tried.
                var id: String? = uri.pathSegments.takeIf { it.isNotEmpty() && it.size > 1 }?.get(1)

                if (id.isNullOrEmpty()) {
                    id = uri.getQueryParameter("id")
                }

                if (!id.isNullOrEmpty()) {
                    try {
                        // Values outside the Long range also throw NumberFormatException and so
                        // count as unsupported.
                        return VideoDeepLink(id.toLong())
                    } catch (e: NumberFormatException) {
                        e.printStackTrace()
                    }
                }
            }
            host.equals("gallery") -> {
                var id: String? = uri.pathSegments.takeIf { it.isNotEmpty() && it.size > 1 }?.get(1)

                if (id.isNullOrEmpty()) {
                    id = uri.getQueryParameter("id")
                }

                if (!id.isNullOrEmpty()) {
                    try {
                        return GalleryDeepLink(id.toLong())
                    } catch (e: NumberFormatException) {
                        e.printStackTrace()
                    }
                }
            }
        }

        throw InvalidDeepLinkException("DeepLink not supported")
    }
}
