/*
 * Shows one category's articles as pages in a ViewPager2. onCreate gets an activity-scoped
 * CategoryViewModel keyed by the category ID and builds the adapter. onViewCreated then sets up
 * the toolbar, the page callback, the adapter and three LiveData observers. The list observer
 * moves the pager to the article in articleId or in the arguments. The page callback updates
 * articleId and logs swipes. articleId is saved in the instance state so the same article comes
 * back after the fragment is recreated.
 */
package app.article

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import article.ui.ArticleAdapter
import net.ixsator.Fetcher
import app.base.BaseFragmentListener
import viewbinding.viewBinding
import category.CategoryViewModel
import app.events.Navigator
import logging.Logger
import app.util.AppUtils
import app.viewmodel.ViewModelFactory
import app.web.DeepLinkListener
import com.bumptech.glide.Glide
import pl.zalsavan.core.analytics.gemius.ui.GemiusScreenIdDelegate
import com.google.firebase.analytics.FirebaseAnalytics
import javax.inject.Inject
import pl.zalsavan.info.databinding.FArticleBinding
import pl.zalsavan.info.utils.AppLinkHandler
import pl.zalsavan.wilno.R

class CategoryArticlesFragment : ArticleBaseFragment(), DeepLinkListener, BaseFragmentListener {
    /**
     * articleIdExtra is used both as an argument key and as the saved-state key for articleId.
     */
    companion object {
        const val logTag = "CategoryArticlesFragment"
        const val categoryIdExtra = "intent_extra_category_id"
        const val articleIdExtra = "intent_extra_article_id"
    }

    /**
     * -1 means no article chosen yet. It is set from the saved state and from page selections.
     */
    var articleId: Long = -1
    private val gemiusScreenId: String by GemiusScreenIdDelegate(this)
    val binding: FArticleBinding by viewBinding(ArticleBinder)
    lateinit var viewModel: CategoryViewModel
    lateinit var adapter: ArticleAdapter
    /**
     * Stays false until the pager leaves its first page, either by a swipe or by
     * ArticleListObserver's jump.
     */
    var hasSwiped: Boolean = false

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var appLinkHandler: AppLinkHandler

    @Inject
    lateinit var audienceAnalytics: Fetcher

    @Inject
    lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Links that parse as app links open in the app. Only InvalidDeepLinkException falls back to a
     * custom tab, so any other exception propagates.
     */
    override fun openUrl(url: Uri) {
        try {
            navigator.openAppLink(appLinkHandler.parse(url))
        } catch (e: AppLinkHandler.InvalidDeepLinkException) {
            navigator.openInCustomTab(url)
        }
    }

    /**
     * Registered in onViewCreated and unregistered in onDestroyView. ArticleListObserver also
     * removes it briefly during its own page jump.
     */
    val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            Logger.log("onPageSelected $position")
            // Position 0 only counts once the pager has left it (a swipe, or the jump to the launch
            // article), so the first page shown on open is not logged as a swipe.
            if (position != 0 || hasSwiped) {
                // A position past the loaded items, or a null placeholder, gives -1. In that case
                // articleId keeps its previous value.
                val element = adapter.currentList?.getOrNull(position)
                val id = element?.id ?: -1L
                if (id != -1L) articleId = id
                audienceAnalytics.load("Artyku\u0142", null, false)
                firebaseAnalytics.logEvent("article_swipe", null)
                hasSwiped = true
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fresh start has no saved state and gets -1.
        articleId = savedInstanceState?.getLong(articleIdExtra, -1) ?: -1

        // The key is the category ID as text, so each category gets its own view model within the
        // activity. Category 7 uses "7". Missing arguments give "-1", and arguments without the
        // key give "0", because Bundle.getLong defaults to 0.
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory)
            .get((arguments?.getLong(categoryIdExtra)
                    ?: -1L).toString(), CategoryViewModel::class.java)
        viewModel.categoryId = arguments?.getLong(categoryIdExtra) ?: -1L

        // Created once per fragment, so the same adapter is attached again to each new view.
        adapter = ArticleAdapter(
            requestManager = Glide.with(this),
            articleUrlResolver = this,
            refreshArticles = RefreshArticles(this)
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.f_article, container, false)

    override fun onDestroyView() {
        // Removed before the view goes away, so the callback does not run for a destroyed view.
        binding.pager.unregisterOnPageChangeCallback(pageChangeListener)
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong(articleIdExtra, articleId)
    }

    override fun onStart() {
        super.onStart()
        audienceAnalytics.loadWithParams("Artyku\u0142", gemiusScreenId)
        AppUtils.logScreenView(firebaseAnalytics, "Artyku\u0142")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.apply {
            inflateMenu(R.menu.menu_article)
            setNavigationIcon(R.drawable.ic_arrow_back_24)
            setNavigationOnClickListener { navigator.backToMain() }
            setOnMenuItemClickListener(this@CategoryArticlesFragment.menuItemListener())
        }

        // The callback is registered before the observers start, so ArticleListObserver can remove
        // and re-add it around its jump.
        binding.pager.registerOnPageChangeCallback(pageChangeListener)
        binding.pager.adapter = adapter
        viewModel.categoryItemsList.observe(viewLifecycleOwner, CallbackObserver(ArticleListObserver(this)))
        viewModel.initialLoadState.observe(viewLifecycleOwner, CallbackObserver(InitialLoadStateObserver(this)))
        viewModel.loadMoreState.observe(viewLifecycleOwner, CallbackObserver(LoadMoreObserver(this)))
    }

    override fun shareArticle() {
        // Does nothing when the current page has no loaded article.
        adapter.currentList?.getOrNull(binding.pager.currentItem)?.let { navigator.onShare(it) }
    }
}
