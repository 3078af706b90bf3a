/*
 * OkHttp interceptor that sets the Authorization header on each request, replacing any existing
 * one, then passes the request on.
 */
package interceptors

import okhttp3.Credentials
import okhttp3.Interceptor
import okhttp3.Response

/** Signs every request with the API's Basic authorization. */
class BasicAuthCredentials(user: String, password: String) : Interceptor {

    /**
     * Encoded once, at construction.
     */
    private val credentials = Credentials.basic(user, password)

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("Authorization", credentials).build())
}
