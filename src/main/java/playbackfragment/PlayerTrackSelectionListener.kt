/*
 * Turns quality and audio menu choices into player changes through the fragment's
 * playbackController. For multi-quality media, quality is switched by re-preparing or replacing
 * the source, after the current index, position and play state are saved. Adaptive streams are
 * switched in place with track-selection overrides, which also re-enable the track type they
 * change. Each video choice ends by recording the result in selectedVideoFormat, where null means
 * automatic.
 */
package playbackfragment

import audio.AudioTrack
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride
import com.google.android.exoplayer2.C
import content.PrepareReason
import app.media.MultiQualityMedia
import media.Source
import pl.zalsavan.player.playback.model.PlaybackState
import trackmenu.TrackSelectionListener
import video.AdaptiveVideoFormat
import video.ProgressiveVideoFormat
import video.VideoFormat

class PlayerTrackSelectionListener constructor(
    private val fragment: BasePlayerFragment
) : TrackSelectionListener {

    override fun onAutoQualitySelected() {
        val controller = fragment.playbackController
        if (controller.currentItem is MultiQualityMedia) {
            val item = controller.currentItem
            if (item != null) {
                // Saves the position so playback resumes where it was; with no player, any state
                // saved earlier is left as it is.
                val state = controller.player?.let {
                    PlaybackState(it.currentMediaItemIndex, it.currentPosition, it.playWhenReady)
                }

                if (state != null) {
                    controller.savedPlaybackState = state
                }

                // Prepares the same item again with the QUALITY_CHANGED reason.
                controller.prepare(item, PrepareReason.QUALITY_CHANGED)
            }
        } else {
            controller.player?.let {
                val disabledTrackTypes = controller.disabledTrackTypes
                disabledTrackTypes.remove(C.TRACK_TYPE_VIDEO)

                // Clearing the video overrides returns video choice to the track selector; the
                // second builder then applies the disabled types on top.
                it.trackSelectionParameters = it.trackSelectionParameters.buildUpon().clearOverridesOfType(C.TRACK_TYPE_VIDEO).build()
                    .buildUpon().setDisabledTrackTypes(disabledTrackTypes).build()
            }
        }
        controller.selectedVideoFormat.value = null
    }

    override fun onAudioFormatSelected(audioTrack: AudioTrack) {
        val controller = fragment.playbackController
        controller.player?.let {
            val disabledTrackTypes = controller.disabledTrackTypes
            disabledTrackTypes.remove(C.TRACK_TYPE_AUDIO)
            val parametersBuilder = it.trackSelectionParameters.buildUpon()
            // The override pins exactly one track, the chosen index within its group.
            val trackSelectionOverride = TrackSelectionOverride(audioTrack.trackGroup, listOf(audioTrack.trackIndex))

            // Setting an override for a type replaces any earlier override for that type.
            it.trackSelectionParameters = parametersBuilder.setOverrideForType(trackSelectionOverride).build().buildUpon().setDisabledTrackTypes(disabledTrackTypes).build()
        }
    }

    override fun onVideoFormatSelected(videoFormat: VideoFormat) {
        val controller = fragment.playbackController
        // Progressive formats are separate files and need a new source, while adaptive formats are
        // tracks inside the current stream.
        if (videoFormat is ProgressiveVideoFormat) {
            val source = controller.currentItem
            // A progressive choice on an item that is not multi-quality changes nothing except
            // selectedVideoFormat.
            if (source != null && source is MultiQualityMedia) {
                val state = controller.player?.let {
                    PlaybackState(it.currentMediaItemIndex, it.currentPosition, it.playWhenReady)
                }

                if (state != null) {
                    controller.savedPlaybackState = state
                }
                // The new source keeps the item's qualities, id, ad tag and subtitles, and swaps
                // only the main file for the chosen format's url and bitrate.
                val videoFile = Source("video/mp4", videoFormat.bitrate, videoFormat.url)
                controller.setSource(
                    MultiQualityMedia(
                        videoFile,
                        source.qualities,
                        source.id,
                        source.adTagUrl,
                        source.subtitlesUrl
                    )
                )
            }
        } else {
            // Any format that is not progressive must be an AdaptiveVideoFormat, or this cast
            // throws.
            val videoRenditionVariant = videoFormat as AdaptiveVideoFormat
            controller.player?.let {
                val disabledTrackTypes = controller.disabledTrackTypes
                disabledTrackTypes.remove(C.TRACK_TYPE_VIDEO)
                val parametersBuilder = it.trackSelectionParameters.buildUpon()
                val trackSelectionOverride = TrackSelectionOverride(
                    videoRenditionVariant.trackGroup,
                    listOf(videoRenditionVariant.trackIndex)
                )

                it.trackSelectionParameters = parametersBuilder.setOverrideForType(trackSelectionOverride).build().buildUpon().setDisabledTrackTypes(disabledTrackTypes).build()
            }
        }
        controller.selectedVideoFormat.value = videoFormat
    }
}
