package app.web

import androidx.core.view.isInvisible
import pl.zalsavan.info.databinding.WebArticleBinding
import webview.DeeplinkWebViewClient

/** Drives one article page: links inside it go to the listener, and the page shows once it has loaded. */
class WebContentController(val binding: WebArticleBinding, listener: DeepLinkListener) {
    var url: String = ""

    init {
        // Returning true hands every link to the listener. The view stays hidden on error and
        // while loading, and shows once content arrives.
        binding.webView.webViewClient = DeeplinkWebViewClient(
            { listener.openUrl(it); true },
            { binding.webView.isInvisible = true },
            { binding.webView.isInvisible = true },
            { binding.webView.isInvisible = false },
        )
    }
}
