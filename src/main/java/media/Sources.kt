package media

/** One playable file of a video: its MIME type, total bitrate, URL and track flags. */
data class Source(val mimeType: String, val bitrate: Long, val url: String, val flags: Int)

/** What the player shows about the media while it plays. */
data class MediaInfo(val title: String, val subtitles: String?, val imageUrl: String?, val isLive: Boolean)

/** A video's sources, highest bitrate first, with its duration, ad tag and subtitles. */
data class Sources(
    val sources: List<Source>,
    val duration: Long?,
    val vastUrl: String?,
    val subtitles: String?,
    val mediaInfo: MediaInfo
)
