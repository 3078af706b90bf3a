/*
 * Drives the data layer's loaders and callbacks against the stub server held by a Graph, and
 * checks the Resource each one yields. Each test assigns the graph's API and error handler to a
 * loader's properties, starts a load, and waits on the returned LiveData for a SUCCESS or ERROR
 * status. The server is stopped after every test. The error test shows the mapping: an API error
 * inside a 2xx answer keeps that HTTP code, while a lost connection gives -1 and the default
 * networking message.
 */
package app.data

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.util.Resource
import app.util.Resource.Status.ERROR
import app.util.Resource.Status.SUCCESS
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.zalsavan.info.data.pojo.GalleryDetails
import pl.zalsavan.info.data.pojo.MediaCategoryType
import pl.zalsavan.wilno.R
import java.net.UnknownHostException

/** The loaders and callbacks that turn one API answer into a Resource. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoadersTest {
    /**
     * JUnit 4 makes a new instance for each test, so every test gets its own Graph and server.
     */
    private val graph = Graph()

    @After
    fun stop() = graph.server.stop()

    @Test
    fun loadsCategories() {
        // Both dependencies are assigned before load() runs, because load() uses them.
        val loader = CategoryLoader().also { it.apiService = graph.api; it.errorHandler = graph.errorHandler() }
        val categories = loader.load().await { it?.status == SUCCESS }.data!!
        assertEquals(7, categories.size)
        // Seven categories with none UNRECOGNIZED means every type in the stub answer mapped to a
        // known MediaCategoryType.
        assertTrue(categories.none { it.type == MediaCategoryType.UNRECOGNIZED })
    }

    @Test
    fun loadsAnArticleByIdOrA404() {
        val holder = ServiceHolder().also { it.apiService = graph.api; it.errorHandler = graph.errorHandler() }
        assertEquals(2001L, holder.getArticle(2001).await { it?.status == SUCCESS }.data!!.id)
        // An unknown id is awaited as ERROR, not SUCCESS. The 404 goes into errorCode, but the
        // message is the generic networking text rather than one specific to 404.
        val missing = holder.getArticle(999_999).await { it?.status == ERROR }
        assertEquals(404, missing.errorCode)
        assertEquals(graph.app.getString(R.string.error_networking_default_message), missing.message)
    }

    @Test
    fun loadsAGallery() {
        val holder = ApiServiceHolder().also { it.apiService = graph.api }
        val gallery = MutableLiveData<Resource<GalleryDetails>>()
        holder.apiService.getGalleryDetails(3001).enqueue(GalleryDetailsCallback(gallery))
        val details = gallery.await { it?.status == SUCCESS }.data!!
        assertEquals(details.imagesCount, details.images!!.size)
    }

    @Test
    fun loadsElectionResultsAsBars() {
        val results = ElectionsLoader(graph.api, graph.errorHandler()).load().await { it?.status == SUCCESS }.data!!.results!!
        val bars = results.electionsResults
        // The first bar is the largest result, so its share of the maximum is 1. The second is
        // 27.9 against a maximum of 38.4, giving 27.9f / 38.4f, about 0.727.
        assertEquals(listOf(1f, 27.9f / 38.4f), bars.take(2).map { it.percentageOfMaxResult })
        // Exactly one party, ND, is flagged as the first result under the threshold.
        assertEquals(listOf("ND"), bars.filter { it.firstResultUnderTreshold }.map { it.partyNameShort })
    }

    @Test
    fun mapsErrorsToCodesAndTexts() {
        val handler = graph.errorHandler()
        val load = { ServiceHolder().also { it.apiService = graph.api; it.errorHandler = handler }.getArticle(2001) }
        graph.server.failNext("news", 200) // an API error inside a 2xx answer: the API's code
        assertEquals(200, load().await { it?.status == ERROR }.errorCode)
        graph.server.stop() // no connection
        val failed = load().await { it?.status == ERROR }
        // With no HTTP answer at all, errorCode is -1 and the shown message still falls back to
        // the default networking text.
        assertEquals(-1, failed.errorCode)
        assertEquals(graph.app.getString(R.string.error_networking_default_message), failed.message)
        // The handler gives the no-connection text only when asked about the exception type
        // directly.
        assertEquals(graph.app.getString(R.string.error_no_connection), handler.messageFor(UnknownHostException()))
    }
}
