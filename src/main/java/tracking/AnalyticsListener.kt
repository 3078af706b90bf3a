/*
 * Adapts PlaybackListener callbacks to event methods. Each playback callback forwards its
 * PlaybackProgress to exactly one event method, and both replacing and releasing the player go to
 * closeEvent. Implementers supply only the seven event methods; the overrides are interface
 * defaults they may still replace.
 */
package tracking

import app.playback.PlaybackListener
import media.PlaybackProgress as PlaybackEvent

/**
 * Gemius stream events. The controller's playback callbacks arrive as these events; replacing or
 * releasing the player closes the program's playback.
 */
interface AnalyticsListener : PlaybackListener {
    fun closeEvent(event: PlaybackEvent)
    fun bufferEvent(event: PlaybackEvent)
    fun completeEvent(event: PlaybackEvent)
    fun pauseEvent(event: PlaybackEvent)
    fun seekEvent(event: PlaybackEvent)
    fun firstPlayEvent(event: PlaybackEvent)
    fun playEvent(event: PlaybackEvent)

    /**
     * Replace and release share closeEvent, so an implementer cannot tell them apart from the
     * event alone.
     */
    override fun onPlayerReplaced(snapshot: PlaybackEvent) = closeEvent(snapshot)
    override fun onPlayerReleased(snapshot: PlaybackEvent) = closeEvent(snapshot)
    override fun onPlay(progress: PlaybackEvent) = playEvent(progress)
    override fun onPause(progress: PlaybackEvent) = pauseEvent(progress)
    override fun onBuffering(progress: PlaybackEvent) = bufferEvent(progress)
    override fun onEnded(progress: PlaybackEvent) = completeEvent(progress)
    override fun onFirstStart(progress: PlaybackEvent) = firstPlayEvent(progress)
    override fun onSeek(progress: PlaybackEvent) = seekEvent(progress)
}
