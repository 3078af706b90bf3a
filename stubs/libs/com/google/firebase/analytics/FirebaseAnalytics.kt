// Stand-in for Firebase Analytics (not served here): records the events it is given, sends nothing.
package com.google.firebase.analytics

import android.os.Bundle

class FirebaseAnalytics {

    val events = mutableListOf<Pair<String, Bundle?>>()

    fun logEvent(name: String, params: Bundle?) {
        events.add(name to params)
    }
}
