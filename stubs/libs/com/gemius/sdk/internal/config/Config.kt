// Stand-in for the Gemius SDK's internal Config (not served here): keeps the hit domains it is given.
package com.gemius.sdk.internal.config

class Config private constructor() {
    val cookieHelperConfig = CookieHelperConfig()

    companion object {
        private val instance = Config()

        @JvmStatic
        fun get() = instance
    }
}

class CookieHelperConfig internal constructor() {
    /** Each hit domain given, with its flag. */
    val hitDomains = mutableMapOf<String, Boolean>()

    fun setHitDomain(domain: String, enabled: Boolean) {
        hitDomains[domain] = enabled
    }
}
