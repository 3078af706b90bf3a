/*
 * Holds the video formats, plus subtitles and audio tracks, either of which may be null.
 */
package tracks

import audio.AudioTrack
import subtitles.Subtitle
import video.VideoFormat

data class AvailableTracks(val availableVideoFormats: List<VideoFormat>,
                           val availableSubtitles: List<Subtitle>?,
                           val availableAudioTracks: List<AudioTrack>?)
