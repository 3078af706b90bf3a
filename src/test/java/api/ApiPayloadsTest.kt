/*
 * Checks that StubApiServer's JSON parses through Retrofit with a Moshi carrying the app's
 * adapters, and that an error body decodes into an ApiResponse envelope. One test chains the
 * MediaApi calls, reusing ids from earlier payloads, and ends with the VideoDataApi token call.
 * The other test checks the 404 path. Each test instance starts its own server in a field
 * initializer and stops it afterwards.
 */
package api

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import apiserver.StubApiServer
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.zalsavan.info.data.networking.response.ApiResponse
import pl.zalsavan.info.data.networking.services.adapter.CategoryHeaderTargetTypeAdapter
import pl.zalsavan.info.data.networking.services.adapter.DriverTypeAdapter
import pl.zalsavan.info.data.networking.services.adapter.ElectionsResultsTypeAdapter
import pl.zalsavan.info.data.networking.services.adapter.MediaCategoryTypeAdapter
import pl.zalsavan.info.data.networking.services.adapter.RichEpgListJsonAdapter
import pl.zalsavan.info.data.pojo.CategoryTarget
import pl.zalsavan.info.data.pojo.MediaCategoryType
import pl.zalsavan.info.data.pojo.MediaElement
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/** The API's payloads, served by the stand-in server, parsed by the app's own adapters through Retrofit. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiPayloadsTest {
    private val server = StubApiServer.start(0)
    private val app = ApplicationProvider.getApplicationContext<Application>()
    // the shared Moshi as the graph builds it
    private val moshi = Moshi.Builder().add(RichEpgListJsonAdapter(app)).add(DriverTypeAdapter())
        .add(MediaCategoryTypeAdapter()).add(CategoryHeaderTargetTypeAdapter()).add(ElectionsResultsTypeAdapter()).build()
    /**
     * No client is given, so Retrofit uses a plain OkHttpClient without the app's interceptors.
     */
    private val retrofit = Retrofit.Builder().baseUrl(server.baseUrl())
        .addConverterFactory(MoshiConverterFactory.create(moshi)).build()
    private val api = retrofit.create(MediaApi::class.java)

    /**
     * Runs after each test, shutting down that instance's server.
     */
    @After
    fun stop() = server.stop()

    @Test
    fun parsesEveryPayload() {
        // Each !! fails the test with a NullPointerException when that level of the envelope is
        // missing.
        val categories = api.getCategories().execute().body()!!.data!!.items!!
        // Both category types must occur, so MediaCategoryTypeAdapter is exercised on more than
        // one value.
        assertTrue(categories.any { it.type == MediaCategoryType.DIRECTORY_HOME } && categories.any { it.type == MediaCategoryType.DIRECTORY_WEBVIEW })

        val page = api.getCategoryItems(categories[0].id, 1, 20).execute().body()!!.data!!
        // The page must hold exactly 20 items while totalCount exceeds 20, so the listing spans
        // more than one page.
        assertEquals(20, page.items!!.size)
        assertTrue(page.totalCount!! > 20)
        // The header's target type must parse to ELECTIONS through
        // CategoryHeaderTargetTypeAdapter.
        assertEquals(CategoryTarget.ELECTIONS, page.header!!.targetType)

        // The news lookup reuses the first listed item's id, so the listing and details payloads
        // must agree on it.
        val id = page.items!![0].id
        assertEquals(id, api.getNews(id).execute().body()!!.data!!.id)

        val gallery = api.getGalleryDetails(3001).execute().body()!!.data!!
        // Fails if a gallery's declared count and its parsed image list disagree.
        assertEquals(gallery.imagesCount, gallery.images!!.size)

        val epg = api.getLiveEpg().execute().body()!!.data!!
        // indexOfFirst gives -1 when no entry is current, and epg[-1] then throws; an entry after
        // the current one must also exist.
        val now = epg.indexOfFirst { it.item.isCurrent }
        assertEquals(app.getString(pl.zalsavan.wilno.R.string.now_upper_case), epg[now].label!!.text)
        assertEquals(app.getString(pl.zalsavan.wilno.R.string.soon_upper_case), epg[now + 1].label!!.text)

        // These two calls are used without execute and run inside runBlocking, so they are suspend
        // calls returning bodies directly.
        runBlocking {
            val detail = api.getVideoDetail(2001).data!!
            // The token request is made with the tokenizerUrl taken from the video details, and
            // its formats must include an MP4 one.
            val token = retrofit.create(VideoDataApi::class.java).getVideoData(detail.videoAccessData.tokenizerUrl)
            assertTrue(token.formats!!.any { it.mimeType == "video/mp4" })
        }
        assertNotNull(api.getElection().execute().body()!!.data!!.results)
    }

    @Test
    fun readsAnApiErrorEnvelope() {
        // The server answers this id with a 404, and Retrofit leaves the error body unparsed, so
        // it is decoded by hand below.
        val response = api.getNews(999_999).execute()
        assertEquals(404, response.code())
        // Builds the parameterized type ApiResponse<MediaElement>; a raw class would lose the type
        // of data.
        val type = Types.newParameterizedType(ApiResponse::class.java, MediaElement::class.java)
        val envelope = moshi.adapter<ApiResponse<MediaElement>>(type).fromJson(response.errorBody()!!.string())!!
        assertEquals(404, envelope.error!!.code)
        assertNull(envelope.data)
    }
}
