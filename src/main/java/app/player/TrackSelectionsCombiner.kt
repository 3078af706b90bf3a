package app.player

import audio.AudioTrack
import subtitles.Subtitle
import tracks.TrackSelections
import video.VideoFormat

internal class TrackSelectionsCombiner(private val controller: CastPlaybackController) {
    operator fun invoke(
        orientation: AudioTrack?,
        events: VideoFormat?,
        source: Subtitle?,
    ): TrackSelections {
        // Adds the controller's current selection info to the chosen audio, video and subtitle
        // tracks; any of the three may be null.
        val ad = TrackSelections(
            orientation,
            events,
            source,
            controller.currentSelectionInfo(),
        )
        return ad
    }
}
