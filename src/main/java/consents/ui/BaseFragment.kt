/*
 * Base for web screens. Subclasses supply the WebView, progress view, error root and link handler
 * as abstract properties, which must be usable by the time onViewCreated runs.
 */
package consents.ui

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import article.ScreenHost
import webview.DeeplinkWebViewClient

/**
 * Web screen base: routes the page's links to deepLinkHandler and shows progress and error views
 * while the page loads.
 */
abstract class BaseFragment : app.base.BaseFragment() {
    abstract val webView: WebView
    abstract val rootView: ConstraintLayout
    abstract val progressView: View
    abstract val deepLinkHandler: (uri: Uri) -> Boolean
    abstract val listener: ScreenHost.ScreenHostListener

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loading shows the progress view and a finished page hides it. An error also shows
        // rootView, which no later callback hides again.
        webView.webViewClient = DeeplinkWebViewClient(
            onDeeplink = { deepLinkHandler(it) },
            onError = { progressView.isVisible = false; rootView.isVisible = true },
            onLoading = { progressView.isVisible = true },
            onContentLoaded = { progressView.isVisible = false },
        )
    }
}
