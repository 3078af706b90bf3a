package app.quality

/** One file of a progressive video offered in the quality menu. */
class QualityOption {
    /**
     * Until they are set, url is empty and bitrate is 0, which sorts last under QualityComparator.
     */
    var url: String = ""
    var bitrate: Long = 0
}
