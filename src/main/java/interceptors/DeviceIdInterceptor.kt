package interceptors

import okhttp3.Interceptor
import okhttp3.Response

/** Tells the API which device environment the request comes from. */
class DeviceIdInterceptor(private val deviceId: String) : Interceptor {

    /**
     * header() replaces any X-Device-Id the request already carried.
     */
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("X-Device-Id", deviceId).build())
}
