/*
 * Packs the chosen audio track, video format and subtitle, any of which may be null, into a
 * TrackSelections together with the controller's current selection info.
 */
package app.player

import audio.AudioTrack
import subtitles.Subtitle
import tracks.TrackSelections
import video.VideoFormat

internal class TrackSelectionsCombiner(private val controller: CastPlaybackController) {
    operator fun invoke(
        audioTrack: AudioTrack?,
        videoFormat: VideoFormat?,
        subtitle: Subtitle?,
    ): TrackSelections {
        val ad = TrackSelections(
            audioTrack,
            videoFormat,
            subtitle,
            controller.currentSelectionInfo(),
        )
        return ad
    }
}
