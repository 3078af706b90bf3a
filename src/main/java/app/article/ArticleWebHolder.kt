/*
 * Recycler row that shows one article as a web page. bind loads the article's web_url into a
 * WebView and resumes it. onRecycle pauses the WebView and hides it until the row is bound again.
 */
package app.article

import androidx.core.view.isInvisible
import app.list.BaseListAdapter
import app.web.DeepLinkListener
import app.web.WebContentController
import pl.zalsavan.info.data.pojo.MediaElement
import pl.zalsavan.info.databinding.WebArticleBinding

class ArticleWebHolder(binding: WebArticleBinding, articleUrlResolver: DeepLinkListener) : BaseListAdapter.BaseViewHolder<MediaElement>(binding.root) {
    private val web = WebContentController(binding, articleUrlResolver)

    /**
     * Pausing here matches the onResume call in bind, so a recycled page does not keep running
     * while it is off screen.
     */
    override fun onRecycle() {
        web.binding.webView.onPause()
        setLoading(true)
    }

    override fun bind(element: MediaElement) {
        setLoading(false)
        // An article without a web_url loads an empty URL instead of failing.
        web.url = element.web_url ?: ""
        web.binding.webView.isInvisible = true
        web.binding.webView.onResume()
        web.binding.webView.loadUrl(web.url)
    }

    /** Hides the page while a row waits for its next article. */
    private fun setLoading(loading: Boolean) {
        web.binding.webView.isInvisible = loading
    }
}
