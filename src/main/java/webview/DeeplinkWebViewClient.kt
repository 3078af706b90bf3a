/*
 * Reports a WebView's page-load progress to callbacks and lets onDeeplink decide which navigations
 * the WebView may follow. A load runs onPageStarted, then any errors, then onPageFinished.
 * hasError links these steps, so onContentLoaded fires only if no error was reported since the
 * last start.
 */
package webview

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import logging.Logger

class DeeplinkWebViewClient(
    private val onDeeplink: (Uri) -> Boolean,
    private val onError: () -> Unit,
    private val onLoading: () -> Unit,
    private val onContentLoaded: () -> Unit,
) : WebViewClient() {

    private var hasError = false

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?,
    ): Boolean {
        val uri = request?.url
        // For main-frame navigations, onDeeplink's answer is returned, and true stops the WebView
        // from loading the URL. Requests without a URL and subframe requests return true and are
        // not loaded.
        return if (request != null && uri != null && request.isForMainFrame) {
            onDeeplink(uri)
        }
        else
            true
    }

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // This older form sends every non-null URL to onDeeplink. A null URL returns false, and
        // the WebView loads it itself.
        return if (url != null) {
            val uri = Uri.parse(url)
            onDeeplink(uri)
        } else {
            false
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?,
    ) {
        Logger.log("onReceivedError")
        // This older form flags every error it receives, not just main-frame ones.
        hasError = true
        onError()
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        // Subframe and resource errors are ignored, so a failed image or iframe does not mark the
        // page as failed.
        if (request?.isForMainFrame == true) {
            Logger.log("onReceivedError")
            hasError = true
            onError()
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        Logger.log("onPageStarted")
        // Reset on each start, so an error from an earlier load does not block onContentLoaded for
        // the new page.
        hasError = false
        onLoading()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        Logger.log("onPageFinished")
        if (!hasError) {
            onContentLoaded()
        }
    }
}
