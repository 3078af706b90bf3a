package net.ixsator

/**
 * Contract for issuing page requests; headers default to none and responses are not cached unless
 * isCachable is set.
 */
interface Fetcher {
    fun load(url: String, requestHdrs: Map<String, String>? = null, isCachable: Boolean = false)
    fun loadWithParams(method: String, url: String, requestHdrs: Map<String, String>? = null, isCachable: Boolean = false)
}
