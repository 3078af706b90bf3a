/*
 * Describes one video: the constructor fields carry per-video data, while a fixed set of client
 * properties is the same in every instance. Equality, hashing and the string form are written by
 * hand over all eighteen properties. As a result, two instances built from the same arguments are
 * equal and hash alike.
 */
package app.video.metadata

class VideoMetadata(
    val videoId: String?,
    val videoName: String?,
    val typology: String?,
    val seriesName: String?,
    val seriesPlayerId: String?,
    val subtitleBase: String?,
    val subtitleTitle: Int?,
    val subtitleStart: Long?,
    val durationSeconds:Long?,
    val isLive: Boolean
) {
    /**
     * These properties are set to fixed values and are not constructor parameters. They never
     * differ between instances, yet they still take part in equals, hashCode and toString.
     */
    val clientName  = "PLAYER NEWSAPP ANDROID"
    val clientVersion  = ""
    val playerClientName = "PLAYER NEWSAPP ANDROID"
    val sourceCodeVersion: Int? = 1
    val ecaLevel: Int? = 1
    val resolution = ""
    val videoFormat = ""
    val sourceIndex: Int? = 1

    /**
     * Compares every property one at a time, and nullable ones match when both sides are null. The
     * order of checks only decides how early a mismatch returns, not the result.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoMetadata) return false

        if (videoId != other.videoId) return false
        if (videoName != other.videoName) return false
        if (typology != other.typology) return false
        if (seriesName != other.seriesName) return false
        if (seriesPlayerId != other.seriesPlayerId) return false
        if (clientName != other.clientName) return false
        if (clientVersion != other.clientVersion) return false
        if (playerClientName != other.playerClientName) return false
        if (sourceCodeVersion != other.sourceCodeVersion) return false
        if (ecaLevel != other.ecaLevel) return false
        if (resolution != other.resolution) return false
        if (videoFormat != other.videoFormat) return false
        if (sourceIndex != other.sourceIndex) return false
        if (subtitleBase != other.subtitleBase) return false
        if (subtitleTitle != other.subtitleTitle) return false
        if (subtitleStart != other.subtitleStart) return false
        if (durationSeconds != other.durationSeconds) return false
        if (isLive != other.isLive) return false
        return true
    }

    /**
     * Folds the properties in the same order as equals, multiplying the running value by 31 before
     * adding each one, and a null adds 0. Any property added to equals must also be added here to
     * keep equal objects hashing alike.
     */
    override fun hashCode(): Int {
        var result = videoId?.hashCode() ?: 0
        result = 31 * result + (videoName?.hashCode() ?: 0)
        result = 31 * result + (typology?.hashCode() ?: 0)
        result = 31 * result + (seriesName?.hashCode() ?: 0)
        result = 31 * result + (seriesPlayerId?.hashCode() ?: 0)
        result = 31 * result + clientName.hashCode()
        result = 31 * result + clientVersion.hashCode()
        result = 31 * result + playerClientName.hashCode()
        result = 31 * result + (sourceCodeVersion?.hashCode() ?: 0)
        result = 31 * result + (ecaLevel?.hashCode() ?: 0)
        result = 31 * result + resolution.hashCode()
        result = 31 * result + videoFormat.hashCode()
        result = 31 * result + (sourceIndex?.hashCode() ?: 0)
        result = 31 * result + (subtitleBase?.hashCode() ?: 0)
        result = 31 * result + (subtitleTitle?.hashCode() ?: 0)
        result = 31 * result + (subtitleStart?.hashCode() ?: 0)
        result = 31 * result + (durationSeconds?.hashCode() ?: 0)
        // True adds 1231 and false adds 1237, so two instances that differ only in isLive have
        // hashes exactly 6 apart.
        result = 31 * result + (if (isLive) 1231 else 1237)
        return result
    }

    /**
     * Several properties are printed under short tags rather than their names, for example
     * clientName as sp and sourceCodeVersion as scp.
     */
    override fun toString(): String {
        return "VideoMetadata(id=$videoId, name=$videoName, typology=$typology," +
                " series=$seriesName, spi=$seriesPlayerId, sp=$clientName, sps=$clientVersion," +
                " spd=$playerClientName, scp=$sourceCodeVersion, eca=$ecaLevel, spr=$resolution, spv=$videoFormat," +
                " spis=$sourceIndex, sctb=$subtitleBase, sctt=$subtitleTitle, scts=$subtitleStart," +
                " duration=$durationSeconds, isLive=$isLive)"
    }
}
