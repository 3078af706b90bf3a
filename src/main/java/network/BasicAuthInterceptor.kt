package network

import interceptors.BasicAuthCredentials
import okhttp3.OkHttpClient

/** Client set-up for the CMP API, handed to ApiClientFactory.createClient: Basic authorization only. */
class BasicAuthInterceptor(private val credentials: BasicAuthCredentials) : (OkHttpClient.Builder) -> Unit {

    /**
     * Adds only authorization, so no X-Device-Id header goes to this API.
     */
    override fun invoke(builder: OkHttpClient.Builder) {
        builder.addInterceptor(credentials)
    }
}
