/*
 * Turns ExoPlayer analytics callbacks into calls on the controller's analyticsListener, each
 * carrying a PlaybackProgress of whole seconds and a playing flag. Player state changes become
 * play, pause, buffering, ended and a once-per-cycle first-start call, and seeks become onSeek.
 * Automatic item transitions and timeline changes make the controller refresh its track parameters
 * and resync the ad view. The firstStart flag is the only state: it is cleared after the first
 * ready-and-playing state outside an ad and reset when the player is released.
 */
package app.player

import android.util.Log
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsListener
import media.PlaybackProgress

internal class PlaybackEventListener(val controller: CastPlaybackController) : AnalyticsListener {
    private var firstStart = true

    @Deprecated("Deprecated in ExoPlayer")
    override fun onPlayerStateChanged(
        eventTime: AnalyticsListener.EventTime,
        playWhenReady: Boolean,
        state: Int,
    ) {
        // Integer division truncates, so an event at 2999 ms reports position 2 seconds.
        val positionSeconds = (eventTime.eventPlaybackPositionMs / 1000).toInt()
        val progress = PlaybackProgress(positionSeconds, playWhenReady)

        when (state) {
            // Every listener call goes through ?., so when the controller has no analyticsListener
            // the event is dropped without effect.
            Player.STATE_ENDED -> controller.analyticsListener?.onEnded(progress)

            Player.STATE_IDLE -> Unit

            Player.STATE_READY -> {
                if (playWhenReady) {
                    controller.analyticsListener?.onPlay(progress)
                    // firstStart fires onFirstStart once per cycle; it is set back to true only in
                    // onPlayerReleased, so a second ready-and-playing state does not repeat it.
                    if (firstStart == true && controller.exoPlayer?.isPlayingAd == false) {
                        controller.analyticsListener?.apply {
                            val durationMs = controller.exoPlayer?.duration
                            if (durationMs != null && durationMs > 0) {
                                val durationSeconds = durationMs / 1000
                            }
                            onFirstStart(progress)
                        }
                        firstStart = false
                    }

                } else controller.analyticsListener?.onPause(progress)
            }

            Player.STATE_BUFFERING -> controller.analyticsListener?.onBuffering(progress)

            else -> Unit
        }
    }

    override fun onPlayerReleased(eventTime: AnalyticsListener.EventTime) {
        firstStart = true
    }

    override fun onEvents(player: Player, events: AnalyticsListener.Events) {
        // playback state, play-when-ready and is-playing changes
        val playbackEvents = intArrayOf(
            AnalyticsListener.EVENT_PLAYBACK_STATE_CHANGED,
            AnalyticsListener.EVENT_PLAY_WHEN_READY_CHANGED,
            AnalyticsListener.EVENT_IS_PLAYING_CHANGED,
        )

        // Only these three events continue past this check; any other batch returns early.
        if (!events.containsAny(*playbackEvents)) {
            return
        }
    }

    override fun onPositionDiscontinuity(
        eventTime: AnalyticsListener.EventTime,
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int,
    ) {
        // seek
        if (reason == Player.DISCONTINUITY_REASON_SEEK) {
            // The seek progress hard-codes true as its second argument instead of reading the
            // event's play-when-ready state.
            val progressData = PlaybackProgress((eventTime.eventPlaybackPositionMs / 1000).toInt(), true)
            controller.analyticsListener?.onSeek(progressData)
        }

        // automatic transition to the next item
        if (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION) {
            // Refreshes track parameters and resyncs the ad view, the same pair of calls
            // onTimelineChanged makes.
            controller.updateTrackParameters()
            CastPlaybackController.syncAdsView(controller)
        }
    }

    override fun onTimelineChanged(eventTime: AnalyticsListener.EventTime, reason: Int) {
        // The isLoggable check means the message is built and written only when DEBUG logging is
        // enabled for the controller's tag.
        if (Log.isLoggable(CastPlaybackController.TAG, Log.DEBUG)) {
            Log.d(CastPlaybackController.TAG, "onTimelineChanged: $reason")
        }
        controller.updateTrackParameters()
        CastPlaybackController.syncAdsView(controller)
    }
}
