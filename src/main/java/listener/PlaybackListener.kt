package listener

import audio.AudioTrack
import subtitles.Subtitle
import video.VideoFormat

/** Told the tracks of the current media each time they change. */
interface PlaybackListener {
    /**
     * Called on each change of tracks, with all three lists together.
     */
    fun onTracksAvailable(videoFormats: List<VideoFormat>, subtitles: List<Subtitle>, audioTracks: List<AudioTrack>)
}
