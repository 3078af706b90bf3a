package app.analytics

/**
 * What the Gemius stream analytics reports about the video being played, as
 * VideoPlaybackViewModel.trackVideoView builds it.
 */
data class ProgramData(
    val id: String,
    val title: String?,
    val category: String,
    val site: String?,
    val duration: String,
    val region: String?,
    val programId: Int,
    val publishedAt: Long?,
    val videoDuration: Long?,
    val isLive: Boolean,
)
