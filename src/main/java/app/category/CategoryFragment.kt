/*
 * Shows one category's articles as a grid fed by a CategoryViewModel. That view model comes from
 * the activity's ViewModelProvider and is keyed by the category id, so fragments for the same id
 * in one activity share its state. onCreate builds the view model and the adapter before any view
 * exists, and onViewCreated then wires swipe refresh, retry, the grid layout and the LiveData
 * observers. The refresh action, span lookup and spacing decoration hold this fragment and read
 * its itemsAdapter or categoryViewModel, so those fields must be set first. The visibility helpers
 * switch between the list, error and loading views.
 */
package app.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager

import viewbinding.viewBinding
import app.base.BaseFragment
import app.list.OnItemClickListener
import app.events.Navigator
import app.events.ResultObserver
import app.livetv.DispatchingObserver
import category.CategoryViewModel
import app.ui.DetailsObserver
import app.ui.home.ArticleListAdapter
import app.util.logScreenView
import app.viewmodel.ViewModelFactory

import article.FragmentObserver

import com.bumptech.glide.Glide
import com.google.firebase.analytics.FirebaseAnalytics

import javax.inject.Inject

import pl.zalsavan.info.data.pojo.MediaElement
import pl.zalsavan.info.databinding.FHomePageBinding
import pl.zalsavan.wilno.R

class CategoryFragment : BaseFragment() {

    val viewBinding: FHomePageBinding by viewBinding(FHomePageBinding::bind)

    /**
     * Set in onCreate; CategorySpanSizeLookup and ItemSpacingDecoration query its view types, so
     * it must exist before the grid lays out.
     */
    lateinit var itemsAdapter: ArticleListAdapter

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Stays null when the host context is not a Navigator, and media and header clicks then do
     * nothing.
     */
    var navigator: Navigator? = null

    @Inject
    lateinit var firebaseAnalytics: FirebaseAnalytics

    lateinit var categoryViewModel: CategoryViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keyed by the id string: category 5 uses key "5", so each category has its own instance
        // within the activity, and a missing argument maps to key "0".
        val homeViewModel =
            ViewModelProvider(requireActivity(), viewModelFactory).get(getCategoryId().toString(), CategoryViewModel::class.java)

        // initCategory runs on every onCreate, including when an existing instance is reused after
        // the fragment is recreated.
        this.categoryViewModel = homeViewModel.apply { initCategory(getCategoryId()) }

        itemsAdapter = ArticleListAdapter(
            Glide.with(this),
            CategoryRefreshAction(this)
        ).apply {
            mediaItems = OnItemClickListener { onMediaClicked(it) }
            categoryHeaders = OnItemClickListener { header -> navigator?.openHeaderTarget(header) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.f_home_page, container, false)
    }

    override fun onPause() {
        super.onPause()
        // Paired with startShimmer in onResume, so the animation runs only while the fragment is
        // resumed.
        viewBinding.loadingView.stopShimmer()
    }

    override fun onResume() {
        super.onResume()
        // restart the shimmer animation if it is attached and not running
        viewBinding.loadingView.startShimmer()
    }

    override fun onStart() {
        super.onStart()
        firebaseAnalytics.logScreenView("Kategoria")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.swipeRefresher.apply {
            setColorSchemeResources(R.color.colorAccent)
            setOnRefreshListener {
                // Reload goes through the view model; the spinner is cleared only by
                // setLoadingVisible(false).
                categoryViewModel.reload()
            }
        }

        viewBinding.errorView.retryButton.setOnClickListener { categoryViewModel.retry() }

        val spacingPx = resources.getDimensionPixelOffset(R.dimen.grid_items_spacing)
        val spanCount = resources.getInteger(R.integer.home_category_grid_columns_count)

        val layoutManager = GridLayoutManager(context, spanCount).apply {
            // Lets the first two positions span the full row, depending on their view type.
            spanSizeLookup = CategorySpanSizeLookup(this@CategoryFragment, spanCount)
        }
        viewBinding.rvHomeCategory.apply {
            this.layoutManager = layoutManager
            addItemDecoration(
                ItemSpacingDecoration(
                    layoutManager,
                    spanCount,
                    spacingPx,
                    this@CategoryFragment
                )
            )
            setHasFixedSize(true)
            adapter = itemsAdapter
        }

        // Each observer receives this fragment; binding to viewLifecycleOwner detaches them when
        // the view is destroyed.
        categoryViewModel.categoryItemsList.observe(
            viewLifecycleOwner,
            ResultObserver(this, 2)
        )

        categoryViewModel.categoryHeader.observe(
            viewLifecycleOwner,
            DispatchingObserver(this, 1)
        )

        categoryViewModel.initialLoadState.observe(viewLifecycleOwner, FragmentObserver(this, 3))
        categoryViewModel.loadMoreState.observe(viewLifecycleOwner, DetailsObserver(this, 3))
    }

    /**
     * Returns 0 when arguments are absent or lack CATEGORY_ID.
     */
    fun getCategoryId() = arguments?.getLong(CATEGORY_ID) ?: 0L

    fun setListVisible(visible: Boolean) {
        viewBinding.rvHomeCategory.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setErrorVisible(visible: Boolean) { viewBinding.errorView.root.visibility = if (visible) View.VISIBLE else View.GONE }

    fun setLoadingVisible(visible: Boolean) {
        viewBinding.loadingView.visibility = if (visible) View.VISIBLE else View.GONE
        // Also stops the pull-to-refresh spinner once loading ends.
        if (!visible) viewBinding.swipeRefresher.isRefreshing = false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        navigator = context as? Navigator
    }

    fun onMediaClicked(item: MediaElement) {
        navigator?.openMediaElement(getCategoryId(), item)
    }

    companion object {
        const val CATEGORY_ID = "CATEGORY_ID"
    }
}
