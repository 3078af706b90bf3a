package app.media

import app.quality.QualityOption
import com.google.android.exoplayer2.C
import media.Source
import video.ProgressiveVideoFormat
import video.VideoFormat

/** The source chosen for playback with the ad tag and subtitles of its request. */
open class PlayableMedia(val source: Source, val id: String?, val adTagUrl: String?, val subtitlesUrl: String?)

/** A progressive source played at its highest bitrate; the others are offered as qualities. */
class MultiQualityMedia(max: Source, val qualities: List<QualityOption>, id: String?, adTagUrl: String?, subtitlesUrl: String?) :
    PlayableMedia(max, id, adTagUrl, subtitlesUrl) {
    /** The qualities as the settings menu lists them. */
    val videoTracks: List<VideoFormat> get() = qualities.map { ProgressiveVideoFormat(it.bitrate, it.url) }
}

/** Highest bitrate first. */
class QualityComparator : Comparator<QualityOption> {
    /**
     * The arguments are swapped so a higher bitrate sorts first: 2000 comes before 800, and equal
     * bitrates compare as 0.
     */
    override fun compare(left: QualityOption, right: QualityOption) = compareValues(right.bitrate, left.bitrate)
}

/** Where a load starts and whether it plays at once. */
data class LoadOptions(val playbackPosition: Long, val playImmediately: Boolean) {
    companion object {
        /**
         * C.TIME_UNSET marks that no start position is given; playImmediately is true, so the load
         * starts playing at once.
         */
        val DEFAULT = LoadOptions(C.TIME_UNSET, true)
    }
}
