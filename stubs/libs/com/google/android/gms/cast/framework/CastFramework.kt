// Stand-in for the Google Cast framework (not served here): there is no Cast device, so CastContext.getSharedInstance
// throws and every caller takes its local-playback path.
package com.google.android.gms.cast.framework

import android.content.Context
import com.google.android.gms.cast.framework.media.RemoteMediaClient

class CastContext private constructor() {
    val sessionManager = SessionManager()
    val castState: Int get() = CastState.NO_DEVICES_AVAILABLE

    companion object {
        @JvmStatic
        fun getSharedInstance(context: Context): CastContext =
            throw IllegalStateException("Cast is not available: no Cast device")
    }
}

object CastState {
    const val NO_DEVICES_AVAILABLE = 1
    const val CONNECTED = 4
}

abstract class Session

class CastSession private constructor() : Session() {
    val remoteMediaClient: RemoteMediaClient? get() = null
}

interface SessionManagerListener<T : Session> {
    fun onSessionStarting(session: T)
    fun onSessionStarted(session: T, sessionId: String)
    fun onSessionStartFailed(session: T, error: Int)
    fun onSessionEnding(session: T)
    fun onSessionEnded(session: T, error: Int)
    fun onSessionResuming(session: T, sessionId: String)
    fun onSessionResumed(session: T, wasSuspended: Boolean)
    fun onSessionResumeFailed(session: T, error: Int)
    fun onSessionSuspended(session: T, reason: Int)
}

class SessionManager internal constructor() {
    val currentCastSession: CastSession? get() = null

    fun <T : Session> addSessionManagerListener(listener: SessionManagerListener<T>, sessionClass: Class<T>) {}

    fun <T : Session> removeSessionManagerListener(listener: SessionManagerListener<T>, sessionClass: Class<T>) {}
}
