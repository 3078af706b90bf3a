/*
 * Shows one article in a WebView. onCreate passes the article id from the arguments into
 * ArticleViewModel. onViewCreated then watches mediaElement through FragmentObserver type 0, which
 * switches between the loading, content and error states and loads the article's web_url. The
 * toolbar offers back and share, and the error layout's retry button re-emits the id. Links tapped
 * in the page go through getDeepLinkHandler.
 */
package article

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import app.base.WebViewHost
import app.events.Navigator
import app.util.AppUtils
import app.viewmodel.ViewModelFactory
import com.google.firebase.analytics.FirebaseAnalytics
import databinding.FWebviewArticleBinding
import javax.inject.Inject
import net.ixsator.Fetcher
import net.ixsator.loadWithParams
import pl.zalsavan.info.utils.AppLinkHandler
import pl.zalsavan.wilno.R
import viewbinding.viewBinding

class ArticleFragment : ArticleBaseFragment(), WebViewHost, ScreenHost.ScreenHostListener {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    private lateinit var viewModel: ArticleViewModel
    @Inject
    lateinit var navigator: Navigator
    @Inject
    lateinit var appLinkHandler: AppLinkHandler
    @Inject
    lateinit var audienceAnalytics: Fetcher
    @Inject
    lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Binds the view returned by onCreateView, so it must not be read before that view exists.
     */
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
     * Tries to turn the link into an in-app target and open it. If the handler rejects it with
     * InvalidDeepLinkException, the link opens in a custom tab instead. The lambda returns true in
     * both cases, so every link is reported as handled.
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment's viewModelStore, so the same ArticleViewModel and its articleId
        // survive configuration changes.
        viewModel = ViewModelProvider(viewModelStore, viewModelFactory)[ArticleViewModel::class.java]
        // Falls back to -1 only when there is no arguments bundle; a bundle without the key yields
        // 0 from getLong.
        val articleId = arguments?.getLong(ARGUMENT_ARTICLE_ID) ?: -1L
        viewModel.articleId.let {
            // The id is set only when it differs. Setting a LiveData to the same value still
            // notifies observers, which would make switchMap request the article again after every
            // recreation.
            if (it.value == null || it.value != articleId) {
                it.value = articleId
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.f_webview_article, container, false)
    }

    override fun onStart() {
        super.onStart()
        val pageName = "Artyku\u0142"
        // Runs on every start, so returning to the fragment logs the screen view again, both to
        // the audience fetcher and to Firebase Analytics.
        loadWithParams(audienceAnalytics, pageName, gemiusScreenIdentifier)
        AppUtils.logScreenView(firebaseAnalytics, pageName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.toolbar
            .apply {
                inflateMenu(R.menu.menu_article)
                setNavigationIcon(R.drawable.ic_arrow_back_24)
                setNavigationOnClickListener { navigator.backToMain() }
                setOnMenuItemClickListener {
                    when (it.itemId) {
                        R.id.menu_share -> {
                            // Shares only once an article has loaded; before that the click is
                            // still consumed but does nothing.
                            viewModel.mediaElement.value?.data?.let { contentElement ->
                                navigator.onShare(contentElement)
                            }
                            true
                        }
                        else -> false
                    }
                }
            }
        // Retrying re-emits the current id so the article is requested again
        viewBinding.errorLayout.retryButton.setOnClickListener { viewModel.articleId.value?.let { viewModel.articleId.value = it } }
        // Tied to the view lifecycle, so the observer goes away with the view. Type 0 selects the
        // article branch, which casts this fragment to ArticleFragment.
        viewModel.mediaElement.observe(viewLifecycleOwner, FragmentObserver(this, 0))
    }

    companion object {
        private const val ARGUMENT_ARTICLE_ID = "ARGUMENT_ARTICLE_ID"
    }
}
