/*
 * Shows an article page from a URL passed in the arguments, with no ViewModel. onViewCreated loads
 * the URL straight into the WebView, and the retry button loads it again. The ARGS_IS_EMBEDED flag
 * decides whether the app bar and toolbar are shown and whether the audience fetcher is called on
 * start. The Firebase screen view is logged in either case. Arguments are written by newInstance;
 * with none, the fragment counts as not embedded and has no URL.
 */
package article

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.WebViewHost
import app.events.Navigator
import app.util.AppUtils
import com.google.firebase.analytics.FirebaseAnalytics
import databinding.FWebviewArticleBinding
import javax.inject.Inject
import net.ixsator.Fetcher
import net.ixsator.loadWithParams
import pl.zalsavan.info.utils.AppLinkHandler
import pl.zalsavan.wilno.R
import viewbinding.viewBinding

class EmbeddedArticleFragment : EmbeddedBaseFragment(), WebViewHost, ScreenHost.ScreenHostListener {

    @Inject
    lateinit var navigator: Navigator
    @Inject
    lateinit var appLinkHandler: AppLinkHandler
    @Inject
    lateinit var audienceAnalytics: Fetcher
    @Inject
    lateinit var firebaseAnalytics: FirebaseAnalytics

    val viewBinding: FWebviewArticleBinding by viewBinding(FWebviewArticleBinding::bind)
    private val gemiusScreenIdentifier: String by pl.zalsavan.core.analytics.gemius.ui.GemiusScreenIdDelegate(this)

    override fun getWebView(): WebView {
        return viewBinding.articleWebView
    }

    override fun getRootView(): ConstraintLayout {
        return viewBinding.errorLayout.root
    }

    override fun getProgressView(): View {
        return viewBinding.articleLoadingView
    }

    /**
     * Same rule as the article screen: try an in-app target, fall back to a custom tab on
     * InvalidDeepLinkException, and always report the link as handled.
     */
    public override fun getDeepLinkHandler(): (Uri) -> Boolean {
        return { uri ->
            try {
                val mediaElement = appLinkHandler.parse(uri)
                navigator.openAppLink(mediaElement)
            } catch (e: AppLinkHandler.InvalidDeepLinkException) {
                navigator.openInCustomTab(uri)
            }
            true
        }
    }

    override fun getListener(): ScreenHost.ScreenHostListener {
        return this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.f_webview_article, container, false)
    }

    override fun onStart() {
        super.onStart()
        // A missing arguments bundle and a missing flag both count as not embedded.
        val isEmbedded = arguments?.getBoolean(ARGS_IS_EMBEDED, false) ?: false
        if (!isEmbedded) {
            // The screen name falls back to the fixed default when newInstance got a null name;
            // the elvis also covers a null arguments bundle.
            loadWithParams(audienceAnalytics, arguments?.getString(ARGS_ARTICLE_SCREEN_NAME, "Artyku\u0142")
                    ?: "Artyku\u0142", gemiusScreenIdentifier)
        }
        AppUtils.logScreenView(firebaseAnalytics, arguments?.getString(ARGS_ARTICLE_SCREEN_NAME, "Artyku\u0142")
                ?: "Artyku\u0142")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Embedded pages hide the whole app bar, so in that case the toolbar gets no menu,
        // navigation icon or listeners.
        if (arguments?.getBoolean(ARGS_IS_EMBEDED, false) == true) {
            viewBinding.appBar.visibility = View.GONE
        } else {
            viewBinding.appBar.visibility = View.VISIBLE
            viewBinding.toolbar
                .apply {
                    setNavigationIcon(R.drawable.ic_arrow_back_24)
                    inflateMenu(R.menu.menu_article)
                    setNavigationOnClickListener { navigator.backToMain() }
                    setOnMenuItemClickListener { item ->
                        when (item.itemId) {
                            R.id.menu_share -> {
                                // Shares the article URL string rather than a loaded content
                                // element. A missing URL still consumes the click without sharing.
                                arguments?.getString(ARGS_ARTICLE_URL)?.let { navigator.onShare(it) }
                                true
                            }
                            else -> false
                        }
                    }
                }
        }
        viewBinding.errorLayout.retryButton.setOnClickListener { loadUrl(arguments?.getString(ARGS_ARTICLE_URL) ?: "") }
        // Loads as soon as the view is created, so each recreated view reloads the page.
        loadUrl(arguments?.getString(ARGS_ARTICLE_URL) ?: "")
    }

    companion object {
        private const val ARGS_ARTICLE_URL = "ARGS_ARTICLE_URL"
        private const val ARGS_IS_EMBEDED = "ARGS_IS_EMBEDED"
        private const val ARGS_ARTICLE_SCREEN_NAME = "ARGS_ARTICLE_SCREEN_NAME"

        /**
         * The URL and the flag are always stored, but the screen name only when given. A null name
         * therefore leads onStart to use its default.
         */
        fun newInstance(url: String, screenName: String?, isEmbeded: Boolean): EmbeddedArticleFragment {
            val fragment = EmbeddedArticleFragment()
            val args = Bundle()
            args.putString(ARGS_ARTICLE_URL, url)
            args.putBoolean(ARGS_IS_EMBEDED, isEmbeded)
            screenName?.let { args.putString(ARGS_ARTICLE_SCREEN_NAME, it) }
            fragment.arguments = args
            return fragment
        }
    }
}
