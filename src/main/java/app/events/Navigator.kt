package app.events

import android.net.Uri
import pl.zalsavan.info.data.pojo.MediaElement
import pl.zalsavan.info.utils.AppLinkHandler

interface Navigator {
    fun onError(error: String)

    fun onLinkOpened(uri: Uri)

    /**
     * Reports the current position together with the total duration.
     */
    fun onProgress(position: Long, duration: Long)

    fun onPlay()

    fun onPause2()

    fun onStop2()

    fun onComplete()

    fun onReplay()

    fun onAppLink(link: AppLinkHandler.DeepLink)

    fun onSeek(position: Long)

    fun onAdStart()

    /**
     * Reports fullscreen, playing and started flags together.
     */
    fun onStateChanged(isFullScreen: Boolean, isPlaying: Boolean, hasStarted: Boolean)

    fun onShare(element: MediaElement)

    fun onShare(url: String)

    fun onVideoSelected(item: MediaElement)
}
