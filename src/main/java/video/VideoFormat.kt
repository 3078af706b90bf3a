package video

import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.source.TrackGroup

/** A video quality the settings menu offers. */
abstract class VideoFormat {
    abstract fun title(): String
}

/** A rendition of an adaptive stream: one track of a track group. */
open class AdaptiveVideoFormat(val trackGroup: TrackGroup, val trackIndex: Int) : VideoFormat() {
    /**
     * For example, a track with height 720 gives "720p".
     */
    override fun title() = "${trackGroup.getFormat(trackIndex).height}p"
}

/** A video track the player reports, with its format. */
class VideoTrack(trackGroup: TrackGroup, trackIndex: Int, val format: Format) : AdaptiveVideoFormat(trackGroup, trackIndex)

/** One file of a progressive video. */
class ProgressiveVideoFormat(val bitrate: Long, val url: String) : VideoFormat() {
    /**
     * Uses integer division: 2500000 gives "2500 kbps", and 1500 gives "1 kbps".
     */
    override fun title() = "${bitrate / 1000} kbps"
}
