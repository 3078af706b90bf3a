// Stand-in for the Gemius SDK's global Config (not served here): keeps what it is given, sends nothing.
package com.gemius.sdk

object Config {
    var appName: String? = null
        private set
    var appVersion: String? = null
        private set
    var logging = false
        private set

    @JvmStatic
    fun setAppInfo(name: String?, version: String?) {
        appName = name
        appVersion = version
    }

    @JvmStatic
    fun setLoggingEnabled(enabled: Boolean) {
        logging = enabled
    }
}
