package network

import interceptors.BasicAuthCredentials
import interceptors.DeviceIdInterceptor
import okhttp3.OkHttpClient

/** Client set-up for the main API, handed to ApiClientFactory.createClient: Basic authorization and the device id. */
class ClientInterceptors(
    private val credentials: BasicAuthCredentials,
    private val deviceIdInterceptor: DeviceIdInterceptor
) : (OkHttpClient.Builder) -> Unit {

    /**
     * Interceptors run in the order added: authorization first, then the device id. Each one
     * replaces only its own header.
     */
    override fun invoke(builder: OkHttpClient.Builder) {
        builder.addInterceptor(credentials)
        builder.addInterceptor(deviceIdInterceptor)
    }
}
