package app.web

import android.net.Uri

/** Told about a link tapped inside a web page. */
fun interface DeepLinkListener {
    /**
     * Gets each tapped link; the page does not follow it itself.
     */
    fun openUrl(url: Uri)
}
