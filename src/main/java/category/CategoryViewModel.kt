/*
 * Builds a paged listing for one category id and exposes its items, header and load states as
 * LiveData. Setting categoryId creates a CategoryDataSourceFactory and a Listing and pushes both
 * into private LiveData. The public fields switchMap over those, so observers follow a new
 * category without subscribing again. reload, reloadList and retry delegate to the current
 * listing, so categoryId must be set first.
 */
package category

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.paging.LivePagedListBuilder
import app.category2.CategoryDataSourceFactory
import app.data.CategoryLoader
import app.data.state.Listing
import pl.zalsavan.info.data.pojo.MediaElement

/**
 * One category's paged items (GET category, page/limit), its header and the initial and
 * load-more states. Kept per category id in the activity, shared by the grid and the article pager.
 */
class CategoryViewModel(
    private val networkConnectionLiveData: LiveData<*>,
    private val categoryLoader: CategoryLoader
) : ViewModel() {

    private val factoryLiveData = MutableLiveData<CategoryDataSourceFactory>()
    private val listingLiveData = MutableLiveData<Listing<MediaElement>>()

    lateinit var articleListListing: Listing<MediaElement>

    /** Setting another id builds a new listing for that category. */
    var categoryId: Long = 0L
        set(value) {
            // Skips rebuilding for the same id once a listing exists. The first assignment always
            // builds, even for 0. Example: calling initCategory(5) twice builds the listing once.
            if (field == value && listingLiveData.value != null) return
            field = value
            val factory = CategoryDataSourceFactory(categoryLoader.apiService, value)
            val sources = factory.sourceLiveData
            articleListListing = Listing(
                LivePagedListBuilder(factory, PAGE_SIZE).build(),
                sources.switchMap { it.rangeState },
                sources.switchMap { it.initialState },
                { sources.value?.invalidate() },
                { sources.value?.retryAction?.invoke() }
            )
            factoryLiveData.value = factory
            listingLiveData.value = articleListListing
        }

    val categoryItemsList = listingLiveData.switchMap { it.pagedList }
    /**
     * Two switchMaps, so the header follows both a new factory and each new data source that the
     * factory emits.
     */
    val categoryHeader = factoryLiveData.switchMap { factory -> factory.sourceLiveData.switchMap { it.headerLiveData } }
    val initialLoadState = listingLiveData.switchMap { it.refreshState }
    val loadMoreState = listingLiveData.switchMap { it.networkState }

    fun initCategory(id: Long) {
        categoryId = id
    }

    fun reload() = articleListListing.refresh()

    fun reloadList() = articleListListing.refresh()

    fun retry() = articleListListing.retry()

    companion object {
        private const val PAGE_SIZE = 20
    }
}
