// Stand-in for the Gemius audience SDK (not served here): events are kept in AudienceEvent.sent, nothing is sent.
package com.gemius.sdk.audience

import android.content.Context

abstract class BaseEvent {
    enum class EventType { PARTIAL_PAGEVIEW }
}

class AudienceEvent(context: Context) : BaseEvent() {
    var type: EventType? = null
        private set
    var extras: Map<String, String?> = emptyMap()
        private set

    fun setEventType(type: EventType) {
        this.type = type
    }

    fun setExtraParameters(parameters: Map<String, String?>) {
        extras = parameters.toMap()
    }

    fun sendEvent() {
        sent.add(this)
    }

    companion object {
        /** Every event sendEvent was called on, in order. */
        @JvmField
        val sent = mutableListOf<AudienceEvent>()
    }
}

class AudienceConfig private constructor() {
    var collectorHost: String? = null
        private set
    var scriptId: String? = null
        private set

    fun setHitCollectorHost(host: String?) {
        collectorHost = host
    }

    fun setScriptIdentifier(identifier: String?) {
        scriptId = identifier
    }

    companion object {
        private val singleton = AudienceConfig()

        @JvmStatic
        fun getSingleton() = singleton
    }
}
