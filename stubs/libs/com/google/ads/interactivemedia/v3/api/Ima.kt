// Stand-in for the IMA SDK (not served here): the settings and listener types the ads loader is given. No ad service,
// so no ad event is ever raised.
package com.google.ads.interactivemedia.v3.api

interface AdEvent {
    fun interface AdEventListener {
        fun onAdEvent(event: AdEvent)
    }
}

class ImaSdkSettings internal constructor() {
    fun setDebugMode(enabled: Boolean) {}
    fun setAutoPlayAdBreaks(enabled: Boolean) {}
    fun setLanguage(language: String) {}
}

class ImaSdkFactory private constructor() {
    fun createImaSdkSettings() = ImaSdkSettings()

    companion object {
        private val instance = ImaSdkFactory()

        @JvmStatic
        fun getInstance() = instance
    }
}
