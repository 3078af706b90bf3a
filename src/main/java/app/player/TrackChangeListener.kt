package app.player

import audio.AudioTrack
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.d0_2
import com.google.android.exoplayer2.e0_2
import com.google.android.exoplayer2.i_2
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.r_2
import com.google.android.exoplayer2.w_2
import com.google.android.exoplayer2.v_2
import f6.o_2
import media.VideoTracksItem
import subtitles.Subtitle
import video.VideoFormat
import video.VideoTrack

internal class TrackChangeListener(val controller: CastPlaybackController) : w_2.c_2 {

    override fun C(tracks: e0_2) {
        // The three selection states are cleared first, so a track type with no selected group
        // stays null after this pass.
        controller.adState.value = null
        controller.sourceState.value = null
        controller.mediaState.value = null

        val videoTracks = mutableListOf<VideoFormat>()
        val audioTracks = mutableListOf<AudioTrack>()
        val subtitleTracks = mutableListOf<Subtitle>()

        tracks.o.forEach { trackGroups ->
            val android = trackGroups.p.q
            // Walks every track inside each group; the group's type code picks audio (1), video
            // (2) or text (3), and other types are ignored.
            repeat(trackGroups.o) { trackIndex ->
                val format = trackGroups.a(trackIndex)
                val isSelected = trackGroups.s[trackIndex]

                when (android) {
                    // audio
                    1 -> {
                        val audioTrack = AudioTrack(
                            trackGroups.p,
                            trackIndex,
                            format,
                        )
                        audioTracks.add(audioTrack)

                        // Only a selected track in a group passing d() becomes the current audio
                        // state; if several qualify, the last one wins.
                        if (trackGroups.d() && isSelected) {
                            controller.adState.value = audioTrack
                        }
                    }

                    // video
                    2 -> {
                        // For a VideoTracksItem the item's own video tracks replace the per-format
                        // tracks, and the let yields null so the rest of this iteration is
                        // skipped.
                        val videoTrack = controller.currentItem?.let { movie ->
                            when (movie) {
                                is VideoTracksItem -> {
                                    videoTracks.addAll(movie.videoTracks)
                                    return@let null
                                }

                                else -> VideoTrack(
                                    trackGroups.p,
                                    trackIndex,
                                    format
                                )
                            }
                        } ?: return@repeat
                        videoTracks.add(videoTrack)

                        // The selected video track is published only when the active player's M
                        // map holds an entry for this group.
                        controller.activePlayer
                            ?.X()
                            ?.M
                            ?.get(trackGroups.p)
                            ?.let {
                                if (isSelected) {
                                    controller.mediaState.value = videoTrack
                                }
                            }
                    }

                    // text
                    3 -> {
                        val subtitle = Subtitle(
                            trackGroups.p,
                            trackIndex,
                            format
                        )

                        // A subtitle is listed only when y is set or it is marked EXTERNAL_SUBS;
                        // the selected-state check below still runs for unlisted ones.
                        if (format.y != null || format.p == "EXTERNAL_SUBS") {
                            subtitleTracks.add(subtitle)
                        }

                        if (trackGroups.d() && isSelected) {
                            controller.sourceState.value = subtitle
                        }

                        if (format.p == "EXTERNAL_SUBS") {
                        }
                    }
                }
            }
        }

        // Called once per tracks change with all three lists, even when they are empty.
        controller.castSessionListener?.onTracksAvailable(
            videoTracks,
            subtitleTracks,
            audioTracks,
        )
    }

    override fun m0(shuffleModeEnabled: Boolean) {
    }

    override fun e(metadata: Metadata?) {}
    override fun I(events: w_2.a_2?) {}
    override fun S(isLoading: Boolean) {}
    override fun a0() {}
    override fun X(audio: com.google.android.exoplayer2.audio.a_2?) {}
    override fun g0(prev: Int, next: Int) {}
    override fun g(cues: o_2?) {}
    override fun T(commands: w_2.b_2?) {}
    override fun O(parameters: i_2?) {}
    override fun t(cueGroup: r5.c_2?) {}
    override fun H(error: PlaybackException?) {}
    override fun d0(error: ExoPlaybackException?) {}
    override fun L(state: Int) {}
    override fun Z(repeatMode: Int) {}
    override fun c0(
        state: Int,
        playWhenReady: Boolean,
    ) {
    }

    override fun F() {}
    override fun h0(videoSize: v_2?) {}
    override fun V(nnn: Int, key: Boolean) {}

    override fun K(mediaItem: d0_2?, reason: Int) {}
    override fun l(isLoading: Boolean) {}
    override fun y(trackSelectionParameters: b6.q_2?) {}
    override fun n(cues: MutableList<Any?>?) {}
    override fun J(reason: Int, playWhenReady: Boolean) {}

    override fun x(shuffleModeEnabled: Int) {}
    override fun R(mediaMetadata: r_2?) {}
    override fun b0(mediaItem: com.google.android.exoplayer2.q_2?, reason: Int) {}
    override fun E(playing: Boolean) {}
    override fun P(reason: Int, oldPosition: w_2.d_2?, newPosition: w_2.d_2?) {}
}
