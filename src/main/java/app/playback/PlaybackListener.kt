package app.playback

import media.PlaybackProgress

/** Told when the controller replaces or releases its player, and of playback events for analytics. */
interface PlaybackListener {
    /**
     * Only these two have empty defaults; an implementer must handle every playback event below.
     */
    fun onPlayerReplaced(snapshot: PlaybackProgress) {}
    fun onPlayerReleased(snapshot: PlaybackProgress) {}
    fun onPlay(progress: PlaybackProgress)
    fun onPause(progress: PlaybackProgress)
    fun onBuffering(progress: PlaybackProgress)
    fun onEnded(progress: PlaybackProgress)
    fun onFirstStart(progress: PlaybackProgress)
    fun onSeek(progress: PlaybackProgress)
}
