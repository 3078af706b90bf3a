package net.ixsator

/**
 * Contract for sending audience hits: a user action, or a screen with its id; extra data defaults
 * to none and a hit is not forced unless forceReloaded is set.
 */
interface Fetcher {
    fun load(action: String, extraData: Map<String, String>? = null, forceReloaded: Boolean = false)
    fun loadWithParams(screenName: String?, screenId: String?, extraData: Map<String, String>? = null, forceReloaded: Boolean = false)
}

fun loadWithParams(fetcher: Fetcher, screenName: String?, screenId: String?) = fetcher.loadWithParams(screenName, screenId)

