/*
 * Carries a stream's start offset in seconds, its part number and an autoplay flag; toString lists
 * autoplay before the part.
 */
package stream

class StreamInfo(
    val videoOffsetSec: Int,
    val videoPart: Int,
    val isAutoPlay: Boolean
) {
    override fun toString(): String {
        return ("StreamInfo{"
                + "videoOffsetSec=" + videoOffsetSec
                + ", isAutoPlay=" + isAutoPlay
                + ", videoPart=" + videoPart
                + '}'.toString())
    }

}
