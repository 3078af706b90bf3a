/*
 * Shows one category's media items in a paged grid, with pull-to-refresh, a shimmer loading
 * placeholder and an error view with a retry button. The category id comes from the fragment
 * arguments. It keys the activity-scoped view model and is also stored on it, so fragments for the
 * same id share one model. onCreate must run before onViewCreated, because the adapter and view
 * model built there are wired into the recycler and the observers. The span lookup and the
 * decoration also read them back from this fragment.
 */
package category

import app.util.logScreenView
import app.category.openHeaderTarget
import app.category.openMediaElement
import app.list.OnItemClickListener
import pl.zalsavan.info.data.pojo.CategoryHeader
import pl.zalsavan.info.data.pojo.MediaElement
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import viewbinding.viewBinding
import com.bumptech.glide.Glide
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.hilt.android.AndroidEntryPoint
import app.events.Navigator
import app.viewmodel.ViewModelFactory
import javax.inject.Inject
import app.feed.listing.MediaListAdapter
import pl.zalsavan.wilno.R
import app.data.state.ListingState

@AndroidEntryPoint
class CategoryFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var firebaseAnalytics: FirebaseAnalytics

    @Inject
    lateinit var fragmentHelper: Navigator

    /**
     * Uses CategoryBindingFunction, so a required view missing from the layout throws
     * NullPointerException when the binding is made.
     */
    val viewBinding by viewBinding(CategoryBindingFunction)

    lateinit var viewModel: CategoryViewModel

    lateinit var itemsAdapter: MediaListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The key is the category id as a string, such as "42", so each category gets its own
        // model within the activity. A missing argument falls back to 0 and the key "0".
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory)[
                (arguments?.getLong(categoryIdKey) ?: 0L).toString(), CategoryViewModel::class.java]

        viewModel.categoryId = arguments?.getLong(categoryIdKey) ?: 0L

        // ArticleListRefreshAction reaches the view model through this fragment, and that view
        // model is already assigned above.
        itemsAdapter = MediaListAdapter(Glide.with(this), ArticleListRefreshAction(this))
        itemsAdapter.mediaElements = OnItemClickListener(this::onMediaClicked)
        itemsAdapter.categoryHeaders = OnItemClickListener(this::onSubcategoryClicked)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.f_category, container, false)

    override fun onPause() {
        super.onPause()
        // Stops the shimmer animation while the fragment is not in the foreground; onResume starts
        // it again.
        viewBinding.loadingView.stopShimmer()
    }

    override fun onResume() {
        super.onResume()
        viewBinding.loadingView.startShimmer()
    }

    override fun onStart() {
        super.onStart()
        firebaseAnalytics.logScreenView("Kategoria")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.swipeRefresher.setColorSchemeResources(R.color.colorAccent)
        viewBinding.swipeRefresher.setOnRefreshListener { viewModel.reloadList() }

        viewBinding.errorView.retryButton.setOnClickListener { viewModel.reloadList() }

        val spacing = resources.getDimensionPixelOffset(R.dimen.grid_items_spacing)
        val spanCount = resources.getInteger(R.integer.articles_category_grid_columns_count)

        val gridLayoutManager = GridLayoutManager(context, spanCount)

        // The lookup asks itemsAdapter for view types, so items of type 1 or 2 at positions 0 and
        // 1 span the whole row.
        gridLayoutManager.spanSizeLookup = CategorySpanSizeLookup(this@CategoryFragment, spanCount)

        viewBinding.rvCategoryItems.addItemDecoration(
            CategorySpacingDecoration(
                gridLayoutManager,
                spanCount,
                spacing,
                this@CategoryFragment
            )
        )

        viewBinding.rvCategoryItems.setHasFixedSize(true)
        viewBinding.rvCategoryItems.layoutManager = gridLayoutManager
        viewBinding.rvCategoryItems.adapter = itemsAdapter

        // Each new list goes to the adapter, and the recycler is made visible once data arrives.
        viewModel.categoryItemsList.observe(viewLifecycleOwner, Observer {

            itemsAdapter.submitList(it)
            setRecyclerVisible(true)
        })

        viewModel.categoryHeader.observe(viewLifecycleOwner, Observer {

            itemsAdapter.setCategoryHeader(it)
        })

        viewModel.initialLoadState.observe(viewLifecycleOwner, Observer {
            // Any state other than LOADING or SUCCESS counts as a failure, and its message is
            // written into the error view.
            when (it) {
                ListingState.LOADING -> setLoadingVisible(true)
                ListingState.SUCCESS -> setLoadingVisible(false)
                else -> {
                    viewBinding.errorView.errorMessage.text =
                        it.message
                    setLoadingVisible(false)
                }
            }
        })

        viewModel.loadMoreState.observe(viewLifecycleOwner, Observer {

            itemsAdapter.setLoadMoreState(it)
        })
    }


    fun setRecyclerVisible(visible: Boolean) {

        viewBinding.rvCategoryItems.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    fun setHeaderVisible(visible: Boolean) {

        viewBinding.errorView.root.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setLoadingVisible(visible: Boolean) {

        viewBinding.loadingView.visibility = if (visible) View.VISIBLE else View.GONE

        // Hiding the loader also stops the swipe-refresh spinner, so a pull-to-refresh ends on
        // either success or failure.
        if (!visible) {
            viewBinding.swipeRefresher.isRefreshing = false
        }
    }

    /**
     * Passes the current category id to the navigator along with the clicked item.
     */
    fun onMediaClicked(item: MediaElement) = fragmentHelper.openMediaElement(viewModel.categoryId, item)

    fun onSubcategoryClicked(header: CategoryHeader) = fragmentHelper.openHeaderTarget(header)

    companion object {
        // Argument key that onCreate reads for the category id.
        private val categoryIdKey = "CATEGORY_ID"
    }
}
