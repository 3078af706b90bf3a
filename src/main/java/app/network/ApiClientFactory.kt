/*
 * Builds OkHttp clients that share timeouts, read in milliseconds from integer resources, and the
 * same auth and logging interceptors. A caller-supplied block runs in between to add per-client
 * settings.
 */
package app.network

import android.content.res.Resources
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import pl.zalsavan.wilno.R

class ApiClientFactory(private val resources: Resources, 
        private val loggingInterceptor: HttpLoggingInterceptor, 
        private val authInterceptor: Interceptor) {

    fun createClient(applyCustomConfiguration: OkHttpClient.Builder.() -> Unit): OkHttpClient {

        val okHttpClientBuilder = OkHttpClient.Builder()
        with(okHttpClientBuilder) {
            connectTimeout(resources.getInteger(R.integer.API_CONNECTION_TIMEOUT_MILLIS).toLong(), TimeUnit.MILLISECONDS)
            readTimeout(resources.getInteger(R.integer.API_READ_TIMEOUT_MILLIS).toLong(), TimeUnit.MILLISECONDS)
            writeTimeout(resources.getInteger(R.integer.API_WRITE_TIMEOUT_MILLIS).toLong(), TimeUnit.MILLISECONDS)
        }

        // Runs after the default timeouts, so the caller can override them; any interceptors it
        // adds run before the two below.
        applyCustomConfiguration(okHttpClientBuilder)

        // Application interceptors run in the order they are added, so the logging interceptor
        // sees each request after the auth interceptor has handled it.
        okHttpClientBuilder.addInterceptor(authInterceptor)
        okHttpClientBuilder.addInterceptor(loggingInterceptor)
        
        return okHttpClientBuilder.build()
    }
}
