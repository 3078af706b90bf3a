package app.events

import android.net.Uri
import pl.zalsavan.info.utils.AppLinkHandler

interface PlayerEventListener {
    fun onError(error: String?)

    fun onLinkOpened(uri: Uri?)

    /**
     * Reports the current position together with the total duration.
     */
    fun onProgress(position: Long, duration: Long)

    fun onPlay()

    fun onPlaybackPaused()

    fun onPlaybackStopped()

    fun onComplete()

    fun onReplay()

    fun onAppLink(link: AppLinkHandler.AppLink?)

    fun onSeek(position: Long)

    fun onAdStart()

    /**
     * Reports fullscreen, playing and started flags together.
     */
    fun onStateChanged(isFullScreen: Boolean, isPlaying: Boolean, hasStarted: Boolean)
}
