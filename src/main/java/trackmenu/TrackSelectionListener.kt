package trackmenu

import audio.AudioTrack
import video.VideoFormat

/** Told the quality or audio track chosen in the settings panel. */
interface TrackSelectionListener {
    /**
     * Called when "auto", row 0 of the quality list, is chosen instead of a format.
     */
    fun onAutoQualitySelected()
    fun onAudioFormatSelected(audioTrack: AudioTrack)
    fun onVideoFormatSelected(videoFormat: VideoFormat)
}
