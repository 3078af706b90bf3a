/*
 * Base for fragments that show a web page in a WebView supplied by the concrete subclass through
 * WebViewHost. onViewCreated installs a DeeplinkWebViewClient whose callbacks switch among three
 * prebuilt State objects. Each State sets the progress view, the WebView and the root view
 * together for loading, content or error. Injection goes through injectWith, which casts the
 * component and passes it to the inject overload for the concrete fragment type.
 */
package article

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.base.InjectingFragment
import app.base.WebViewHost
import webview.DeeplinkWebViewClient

/**
 * Injecting base of the web-page screens: sets DeeplinkWebViewClient on the host's WebView and
 * switches between the loading, content and error views.
 */
abstract class ArticleBaseFragment : InjectingFragment() {

    /**
     * Cast on every access, so the concrete fragment must implement WebViewHost.
     */
    private val host get() = this as WebViewHost

    inner class State(private val loading: Boolean, private val content: Boolean, private val error: Boolean) {
        fun activate() {
            host.getProgressView().isVisible = loading
            // isInvisible keeps the WebView's layout space while it is hidden.
            host.getWebView().isInvisible = !content
            host.getRootView().isVisible = error
        }
    }

    val loadingState = State(loading = true, content = false, error = false)
    val contentState = State(loading = false, content = true, error = false)
    val errorState = State(loading = false, content = false, error = true)


    override fun injectWith(component: Any) {
        inject(component as ArticleFragmentInjector)
    }

    protected open fun inject(injector: ArticleFragmentInjector) = injector.inject(this as ArticleFragment)

    /** Links inside the page: true when the app handled the link. */
    protected open fun getDeepLinkHandler(): (Uri) -> Boolean = { false }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        host.getWebView().webViewClient = DeeplinkWebViewClient(
            getDeepLinkHandler(), { errorState.activate() }, { loadingState.activate() }, { contentState.activate() })
    }

    fun loadUrl(url: String) {
        host.getWebView().loadUrl(url)
    }
}
