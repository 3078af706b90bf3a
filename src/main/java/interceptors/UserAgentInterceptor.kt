package interceptors

import okhttp3.Interceptor
import okhttp3.Response

/** Sends the app's own User-Agent, e.g. "Wilno Info/Android/1.1.3". */
class UserAgentInterceptor(private val userAgent: String) : Interceptor {

    /**
     * Set here, so OkHttp keeps this value instead of adding its default.
     */
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent).build())
}
