/*
 * Builds the data layer for tests. It makes OkHttp clients with the app's interceptors and
 * credentials, Retrofit services for the media API, the tokenizer and the CMP API, and a
 * VideoRepository wired to them. await lets a test drive a LiveData to a wanted value by idling
 * Robolectric's main looper.
 */
package app.data

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.test.core.app.ApplicationProvider
import api.CmpApi
import api.MediaApi
import api.VideoDataApi
import app.error2.ErrorHandler
import app.network.ApiClientFactory
import apiserver.StubApiServer
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import interceptors.BasicAuthCredentials
import interceptors.DeviceIdInterceptor
import interceptors.UserAgentInterceptor
import network.BasicAuthInterceptor
import network.ClientInterceptors
import okhttp3.logging.HttpLoggingInterceptor
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import pl.zalsavan.info.data.networking.services.adapter.CategoryHeaderTargetTypeAdapter
import pl.zalsavan.info.data.networking.services.adapter.DriverTypeAdapter
import pl.zalsavan.info.data.networking.services.adapter.ElectionsResultsTypeAdapter
import pl.zalsavan.info.data.networking.services.adapter.MediaCategoryTypeAdapter
import pl.zalsavan.info.data.networking.services.adapter.RichEpgListJsonAdapter
import pl.zalsavan.wilno.R
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.Date

/**
 * The data part of the graph, built as AppComponent's cases 9-32 build it, against the stand-in server.
 * Retrofit is given the main-thread callback executor it uses on a device (under Robolectric it would
 * call back on OkHttp's threads).
 */
class Graph(val server: StubApiServer = StubApiServer.start(0)) {
    val app: Application = ApplicationProvider.getApplicationContext()
    private val res = app.resources
    /**
     * Posts to the main looper, so callbacks only run once the looper is idled, which await does.
     */
    private val main = { r: Runnable -> Handler(Looper.getMainLooper()).post(r); Unit }
    /**
     * Read from string resources and shared by the media client and the CMP client.
     */
    private val credentials = BasicAuthCredentials(res.getString(R.string.API_SECRET_USER), res.getString(R.string.API_SECRET_PASSWORD))
    /**
     * Logging level NONE writes nothing; the user agent is the app name with a fixed suffix.
     */
    private val clients = ApiClientFactory(res, HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE },
        UserAgentInterceptor(res.getString(R.string.app_name) + "/Android/1.1.3"))
    /**
     * Shared by the media and tokenizer services; it adds the credentials and DeviceIdInterceptor.
     */
    private val client = clients.createClient(ClientInterceptors(credentials, DeviceIdInterceptor(res.getString(R.string.device_environment_id))))
    private val moshi = Moshi.Builder().add(RichEpgListJsonAdapter(app)).add(DriverTypeAdapter()).add(MediaCategoryTypeAdapter())
        .add(CategoryHeaderTargetTypeAdapter()).add(ElectionsResultsTypeAdapter()).build()
    /**
     * callbackExecutor is set before builder runs, so every service built here gets it.
     */
    private fun retrofit(base: String, builder: Retrofit.Builder.() -> Unit) =
        Retrofit.Builder().baseUrl(base).callbackExecutor(main).apply(builder).build()

    val api: MediaApi = retrofit(server.baseUrl()) { client(client).addConverterFactory(MoshiConverterFactory.create(moshi)) }
        .create(MediaApi::class.java)
    val tokenizer: VideoDataApi = retrofit("https://localhost/") { client(client).addConverterFactory(MoshiConverterFactory.create(moshi)) }
        .create(VideoDataApi::class.java)
    /**
     * The CMP service has its own client with only basic auth. Its Moshi knows only RFC 3339
     * dates, and nullSafe lets null dates decode as null.
     */
    val cmpApi: CmpApi = retrofit(server.cmpBaseUrl()) {
        client(clients.createClient(BasicAuthInterceptor(credentials)))
        addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe()).build()))
    }.create(CmpApi::class.java)

    /**
     * Each call makes a new ErrorHandler with the app's resources, so every repository gets its
     * own.
     */
    fun errorHandler() = ErrorHandler().also { it.resources = res }

    /**
     * Sets the repository's service and error-handler fields by hand after construction.
     */
    fun videoRepository() = VideoRepository().also {
        it.apiService = api
        it.tokenizerApiService = tokenizer
        it.errorHandler = errorHandler()
    }
}

/** Idles the main looper until the LiveData's value passes the check (at most 5 s); returns the value. */
fun <T> LiveData<T>.await(check: (T?) -> Boolean): T {
    // An empty observer makes the LiveData active, so sources that start work on activation begin
    // producing values.
    observeForever { }
    val end = System.currentTimeMillis() + 5000
    while (System.currentTimeMillis() < end) {
        // Idling runs posted main-thread work, including Retrofit callbacks sent through main.
        shadowOf(Looper.getMainLooper()).idle()
        if (check(value)) return value!!
        // The pause gives OkHttp's background threads time to finish before the next idle.
        Thread.sleep(10)
    }
    // fail throws, so the following throw only satisfies the declared return type.
    fail("no awaited value, last: $value")
    throw AssertionError()
}
