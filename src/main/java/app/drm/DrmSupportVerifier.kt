package app.drm

import media.Source
import media.Sources

/** Picks the sources of a request with the given MIME type. */
class DrmSupportVerifier {
    fun filterSources(request: Sources, mimeType: String): List<Source> =
        request.sources.filter { it.mimeType.equals(mimeType, ignoreCase = true) }
}
