package app.player

import android.util.Log
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.e0_2
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.n_2
import com.google.android.exoplayer2.v_2
import com.google.android.exoplayer2.w_2
import f6.o_2
import java.io.IOException
import media.PlaybackProgress

internal class PlaybackEventListener(val controller: CastPlaybackController) : j4.b_2 {
    private var firstStart = true

    override fun E(
        state: Int,
        eventTime: j4.b_2.a_2,
        playWhenReady: Boolean,
    ) {
        // Position is in milliseconds; integer division truncates, so 5999 ms reports as 5
        // seconds.
        val positionSeconds = (eventTime.e / 1000).toInt()
        val progress = PlaybackProgress(positionSeconds, playWhenReady)

        when (state) {
            // ended
            4 -> controller.analyticsListener?.onEnded(progress)

            // idle
            1 -> Unit

            // ready
            3 -> {
                if (playWhenReady) {
                    controller.analyticsListener?.onPlay(progress)
                    // firstStart fires onFirstStart once per cycle; it is set back to true only in
                    // z, so a second ready-and-playing state does not repeat it.
                    if (firstStart == true && controller.exoPlayer?.h() == false) {
                        controller.analyticsListener?.apply {
                            val durationMs = controller.exoPlayer?.b()
                            // A zero or negative duration is skipped; the computed seconds value
                            // is not passed on.
                            if (durationMs != null && durationMs > 0) {
                                val durationSeconds = durationMs / 1000
                            }
                            onFirstStart(progress)
                        }
                        // Cleared after the first start is reported so that later resumes report
                        // only onPlay.
                        firstStart = false
                    }

                } else controller.analyticsListener?.onPause(progress)
            }

            // buffering
            2 -> controller.analyticsListener?.onBuffering(progress)

            else -> Unit
        }
    }

    override fun z(eventTime: j4.b_2.a_2) {
        firstStart = true
    }

    override fun A(player: w_2, events: j4.b_2.b_3) {
        // playback state, play-when-ready and is-playing changes
        val patternsAutoplay = intArrayOf(4, 5, 7)

        // Only event codes 4, 5 and 7 continue past this check; any other batch returns early.
        if (!events.a.a(*patternsAutoplay)) {
            return
        }
    }

    override fun Q(eventTime: j4.b_2.a_2, index: Int, windowStartTimeMs: Long) {
    }

    override fun D(eventTime: j4.b_2.a_2, repeatMode: Int) {
    }

    override fun c(reason: Int, oldPosition: w_2.d_2, newPosition: w_2.d_2, eventTime: j4.b_2.a_2) {
        // seek
        if (reason == 1) {
            val progressData = PlaybackProgress((eventTime.e / 1000).toInt(), true)
            controller.analyticsListener?.onSeek(progressData)
        }

        // automatic transition to the next item
        if (reason == 0) {
            controller.updateTrackParameters()
            CastPlaybackController.syncAdsView(controller)
        }
    }

    override fun H(eventTime: j4.b_2.a_2, metadata: Metadata?) {}

    override fun M(eventTime: j4.b_2.a_2, cues: String?) {}

    override fun O(eventTime: j4.b_2.a_2, loadEventInfo: k5.j_2?) {}

    override fun G(eventTime: j4.b_2.a_2, format: v_2?) {}

    override fun F(eventTime: j4.b_2.a_2, prev: Any?) {
    }

    override fun e(eventTime: j4.b_2.a_2, message: String) {
    }

    override fun B(eventTime: j4.b_2.a_2, prev: Int, new: Int) {
    }

    override fun f(eventTime: j4.b_2.a_2, state: Int) {}

    override fun I(eventTime: j4.b_2.a_2, tag: String?) {}

    override fun J(eventTime: j4.b_2.a_2, value: Int) {}

    override fun C(eventTime: j4.b_2.a_2, error: Exception?) {}

    override fun x(eventTime: j4.b_2.a_2, videoSize: o_2?) {
    }

    override fun s(eventTime: j4.b_2.a_2, loadEventInfo: k5.j_2?) {
    }

    override fun N(eventTime: j4.b_2.a_2, playWhenReady: Boolean) {}
    override fun R(eventTime: j4.b_2.a_2, mediaMetadata: n_2?) {}
    override fun P(eventTime: j4.b_2.a_2, mediaMetadata: n_2?) {}


    override fun d(index: Int, eventTime: j4.b_2.a_2, playWhenReady: Boolean) {}

    override fun y(
        eventTime: j4.b_2.a_2,
        isLoading: Boolean
    ) {
    }

    override fun g(eventTime: j4.b_2.a_2) {
    }

    override fun v(eventTime: j4.b_2.a_2, cueGroup: l4.e_2) {
    }

    override fun K(eventTime: j4.b_2.a_2) {}
    override fun o(eventTime: j4.b_2.a_2) {}

    override fun u(eventTime: j4.b_2.a_2) {}

    override fun w(eventTime: j4.b_2.a_2, playbackParameters: Int) {}
    override fun L(eventTime: j4.b_2.a_2, error: PlaybackException?) {}

    override fun h(eventTime: j4.b_2.a_2, screenHeight: Int, screenWidth: Long, allMount: Long) {
    }
    override fun i(eventTime: j4.b_2.a_2) {}

    override fun n(eventTime: j4.b_2.a_2, value: Int) {}

    override fun p(eventTime: j4.b_2.a_2, reason: Int) {
        if (Log.isLoggable(CastPlaybackController.TAG, Log.DEBUG)) {
            Log.d(CastPlaybackController.TAG, "onTimelineChanged: $reason")
        }
        // A timeline change can alter the available tracks, so parameters and ad view are
        // refreshed as on an item transition.
        controller.updateTrackParameters()
        CastPlaybackController.syncAdsView(controller)
    }

    override fun j(eventTime: j4.b_2.a_2, control: Boolean) {}

    override fun r(eventTime: j4.b_2.a_2, playbackParameters: com.google.android.exoplayer2.audio.a_2?) {}

    override fun t(eventTime: j4.b_2.a_2) {}

    override fun a(eventTime: j4.b_2.a_2, value: String?) {}

    override fun b(eventTime: j4.b_2.a_2, state: Int) {}

    override fun k(eventTime: j4.b_2.a_2, availableCommands: e0_2?) {}

    override fun q(eventTime: j4.b_2.a_2) {}

    override fun m(
        eventTime: j4.b_2.a_2,
        loadEventInfo: k5.j_2?,
        error: IOException?,
    ) {
    }

    override fun l(eventTime: j4.b_2.a_2, isLoading: Boolean) {
    }
}
