package tracks

import audio.AudioTrack
import subtitles.Subtitle
import video.VideoFormat

/** The selected audio, video and subtitle tracks with the controller's selection info. */
data class TrackSelections(val audio: AudioTrack?, val video: VideoFormat?, val subtitle: Subtitle?, val info: Any?)
