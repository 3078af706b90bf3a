package app.player

import app.media.MultiQualityMedia
import audio.AudioTrack
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Tracks
import subtitles.Subtitle
import video.VideoFormat
import video.VideoTrack

internal class TrackChangeListener(val controller: CastPlaybackController) : Player.Listener {

    override fun onTracksChanged(tracks: Tracks) {
        // The three selection states are cleared first, so a track type with no selected group
        // stays null after this pass.
        controller.audioTrackState.value = null
        controller.subtitleState.value = null
        controller.videoFormatState.value = null

        val videoTracks = mutableListOf<VideoFormat>()
        val audioTracks = mutableListOf<AudioTrack>()
        val subtitleTracks = mutableListOf<Subtitle>()

        tracks.groups.forEach { trackGroup ->
            val trackType = trackGroup.mediaTrackGroup.type
            // Walks every track inside each group; the group's track type picks audio, video or
            // text, and other types are ignored.
            repeat(trackGroup.length) { trackIndex ->
                val format = trackGroup.getTrackFormat(trackIndex)
                val isSelected = trackGroup.isTrackSelected(trackIndex)

                when (trackType) {
                    C.TRACK_TYPE_AUDIO -> {
                        val audioTrack = AudioTrack(
                            trackGroup.mediaTrackGroup,
                            trackIndex,
                            format,
                        )
                        audioTracks.add(audioTrack)

                        // Only a selected track in a selected group becomes the current audio
                        // state; if several qualify, the last one wins.
                        if (trackGroup.isSelected && isSelected) {
                            controller.audioTrackState.value = audioTrack
                        }
                    }

                    C.TRACK_TYPE_VIDEO -> {
                        // For a MultiQualityMedia the item's own video tracks, added once, replace
                        // the per-format tracks, and the let yields null so the rest of this
                        // iteration is skipped.
                        val videoTrack = controller.currentItem?.let { item ->
                            when (item) {
                                is MultiQualityMedia -> {
                                    if (videoTracks.isEmpty()) videoTracks.addAll(item.videoTracks)
                                    return@let null
                                }

                                else -> VideoTrack(
                                    trackGroup.mediaTrackGroup,
                                    trackIndex,
                                    format
                                )
                            }
                        } ?: return@repeat
                        videoTracks.add(videoTrack)

                        // The selected video track is published only when the active player's
                        // track selection overrides hold an entry for this group.
                        controller.activePlayer
                            ?.trackSelectionParameters
                            ?.overrides
                            ?.get(trackGroup.mediaTrackGroup)
                            ?.let {
                                if (isSelected) {
                                    controller.videoFormatState.value = videoTrack
                                }
                            }
                    }

                    C.TRACK_TYPE_TEXT -> {
                        val subtitle = Subtitle(
                            trackGroup.mediaTrackGroup,
                            trackIndex,
                            format
                        )

                        // A subtitle is listed only when its container MIME type is set or it is
                        // marked EXTERNAL_SUBS; the selected-state check below still runs for
                        // unlisted ones.
                        if (format.containerMimeType != null || format.label == "EXTERNAL_SUBS") {
                            subtitleTracks.add(subtitle)
                        }

                        if (trackGroup.isSelected && isSelected) {
                            controller.subtitleState.value = subtitle
                        }

                        if (format.label == "EXTERNAL_SUBS") {
                        }
                    }
                }
            }
        }

        // Called once per tracks change with all three lists, even when they are empty.
        controller.tracksListener?.onTracksAvailable(
            videoTracks,
            subtitleTracks,
            audioTracks,
        )
    }
}
