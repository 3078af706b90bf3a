/*
 * Builds paged lists from the category and video data source factories with LivePagedListBuilder,
 * then checks paging to the end, per-page network state, retry and refresh; it also checks the
 * consent (CMP) calls. Each factory exposes sourceLiveData, the current data source. The switchMap
 * getters turn that source into header and state LiveData, so the state follows whichever source a
 * refresh creates. Failures are forced with the stub server's failNext or by stopping it, and
 * retries go through the factory-backed actions.
 */
package app.data

import android.app.Application
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.category2.CategoryDataSourceFactory
import app.data.state.Listing
import app.data.state.ListingState
import app.util.Resource
import app.util.Resource.Status.SUCCESS
import apiserver.StubApiServer
import consent2.CmpStorage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import paging.MediaPagingSourceFactory
import pl.zalsavan.info.data.pojo.CategoryTarget
import pl.zalsavan.info.data.pojo.MediaElement

/** The paged lists (categories, videos) and the consent (CMP) calls. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PagingAndConsentTest {
    private val graph = Graph()
    /**
     * Placeholders are off, so a list's size counts only loaded items; loadAll relies on this to
     * detect the end.
     */
    private val config = PagedList.Config.Builder().setPageSize(20).setEnablePlaceholders(false).build()

    @After
    fun stop() = graph.server.stop()

    /** Scrolls to the end of the list until no page follows; returns the items. */
    private fun PagedList<MediaElement>.loadAll(): List<MediaElement> {
        // Starts at -1 so the loop runs at least once. Each round asks for the item past the last
        // one, gives the background load time, and lets the main thread deliver the result. A
        // round that adds nothing leaves size unchanged and ends the loop; for example 20, then
        // 40, then 45, then 45 again stops.
        var seen = -1
        while (seen != size) {
            seen = size
            loadAround(size - 1)
            Thread.sleep(300)
            // The await is used only for its waiting; its predicate is always true.
            MutableLiveData(this).await { true }
        }
        // snapshot() returns a fixed copy of the loaded items, so later loads do not change the
        // returned list.
        return snapshot()
    }

    @Test
    fun pagesACategoryWithItsHeaderToTheEnd() {
        val factory = CategoryDataSourceFactory(graph.api, 1)
        val list = LivePagedListBuilder(factory, config).build().await { (it?.size ?: 0) > 0 }
        assertEquals(45, list.loadAll().size)
        // Both the header and the range state are read through switchMap on the current data
        // source, so they would follow a new source after invalidation.
        assertEquals(CategoryTarget.ELECTIONS, factory.sourceLiveData.switchMap(CategoryHeaderGetter.INSTANCE).await { it != null }.targetType)
        assertEquals(ListingState.SUCCESS, factory.sourceLiveData.switchMap(CategoryRangeStateGetter.INSTANCE).await { it != null })
    }

    @Test
    fun pagesVideosAndRefreshes() {
        val factory = MediaPagingSourceFactory(graph.api)
        val sources = factory.sourceLiveData
        val listing = Listing<MediaElement>(pagedList = LivePagedListBuilder(factory, config).build(),
            networkState = sources.switchMap(MediaLoadAfterStateGetter.INSTANCE), refreshState = sources.switchMap(MediaInitialStateGetter.INSTANCE),
            refresh = InvalidateMediaSourceAction(factory), retry = RetryMediaLoadAction(factory))
        // Only the second video page is made to fail. The first page loads, and the load after it
        // shows the failure.
        graph.server.failNext("/videos?page=2", 500)
        val first = listing.pagedList.await { (it?.size ?: 0) > 0 }
        assertEquals(ListingState.SUCCESS, listing.refreshState.await { it != null })
        first.loadAround(first.size - 1)
        // A 500 on a later page appears in networkState as failed with the text HTTP ERROR.
        // refreshState stays as it was.
        assertEquals(ListingState.failed("HTTP ERROR"), listing.networkState.await { it?.message != null })
        // retry reloads the failed page, and paging then reaches 30 items in all.
        listing.retry()
        assertEquals(30, first.loadAll().size)
        // The source is kept here to show that refresh replaces the data source, not just the
        // list.
        val source = sources.value
        // refresh invalidates the current source, so the builder creates a new source and a new
        // PagedList.
        listing.refresh()
        assertNotSame(first, listing.pagedList.await { it !== first })
        assertNotSame(source, sources.value)
    }

    /** A first page lost to a broken connection loads on retry: a category's and the videos'. */
    @Test
    fun firstPagesLoadOnRetryAfterAConnectionFailure() {
        // With the server stopped, both first loads fail with a connection error rather than an
        // HTTP one.
        graph.server.stop()
        val categories = CategoryDataSourceFactory(graph.api, 1)
        // The LiveData from LivePagedListBuilder starts its first load only when it becomes
        // active, so an observer is needed.
        val categoryList = LivePagedListBuilder(categories, config).build().apply { observeForever { } }
        val videos = MediaPagingSourceFactory(graph.api)
        val listing = Listing<MediaElement>(pagedList = LivePagedListBuilder(videos, config).build(),
            networkState = videos.sourceLiveData.switchMap(MediaLoadAfterStateGetter.INSTANCE), refreshState = videos.sourceLiveData.switchMap(MediaInitialStateGetter.INSTANCE),
            refresh = InvalidateMediaSourceAction(videos), retry = RetryMediaLoadAction(videos))
        listing.pagedList.observeForever { }
        val failed = ListingState.failed("CONNECTION ERROR")
        // Both first loads must reach the CONNECTION ERROR state before the server comes back.
        // Otherwise the retries would have nothing to retry.
        categories.sourceLiveData.switchMap { it.initialState }.await { it == failed }
        listing.refreshState.await { it == failed }
        // The new server listens on the old port, so the API's base URL reaches it unchanged.
        val server = StubApiServer.start(Uri.parse(graph.server.baseUrl()).port)
        try {
            categories.sourceLiveData.value?.retryAction?.invoke() // CategoryViewModel.retry()
            listing.retry()
            // Each first page holds 20 items, one page size.
            assertEquals(20, categoryList.await { (it?.size ?: 0) > 0 }.size)
            assertEquals(20, listing.pagedList.await { (it?.size ?: 0) > 0 }.size)
        } finally {
            server.stop()
        }
    }

    @Test
    fun buildsTheConsentFormUrl() {
        // commit() writes synchronously, so the TC string is stored before the callback reads it.
        val storage = CmpStorage(graph.app).also { it.preferences.edit().putString("KEY_TC_STRING", "TC1").commit() }
        val dependencies = CmpDependencies().also { it.apiService = graph.cmpApi; it.resources = graph.app.resources; it.cmpStorage = storage }
        val form = MutableLiveData<Resource<String>>()
        dependencies.apiService.getConfiguration("android").enqueue(CmpConfigCallback(form, dependencies, true))
        val url = Uri.parse(form.await { it?.status == SUCCESS }.data)
        // With the query removed, what remains is the form address on the CMP base URL. The query
        // carries the stored TC string, the app name passed to getConfiguration, and
        // showRejectAll.
        assertEquals(graph.server.cmpBaseUrl() + "form", url.buildUpon().clearQuery().build().toString())
        assertEquals(listOf("TC1", "android", "true"), listOf("tcstring", "app", "showRejectAll").map { url.getQueryParameter(it) })
    }

    @Test
    fun readsTheVendorListVersion() {
        val version = MutableLiveData<Resource<Long?>>()
        graph.cmpApi.getVendorListVersion().enqueue(VendorListVersionCallback(version))
        // The version comes as a nullable Long; the stub answer gives 87.
        assertEquals(87L, version.await { it?.status == SUCCESS }.data)
    }
}
