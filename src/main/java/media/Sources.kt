package media

/** One playable file of a video: its MIME type, total bitrate, URL and track flags. */
data class Source(val mimeType: String, val bitrate: Long, val url: String, val flags: Int = 0, val fragmentedMp4: Boolean? = null)

/** What the player shows about the media while it plays. */
data class MediaInfo(val title: String, val subtitles: String?, val imageUrl: String?, val isLive: Boolean)

/** A video's sources, highest bitrate first, with its duration, ad tag and subtitles. */
data class Sources(
    val sources: List<Source>,
    val duration: Long?,
    val vastUrl: String?,
    val subtitles: String?,
    val mediaInfo: MediaInfo,
    val id: String? = null,
    val tokenizerUrl: String? = null,
    val timeshiftEnabled: Boolean? = null
) {
    /** The names the player reads them under. */
    val adTagUrl: String? get() = vastUrl
    /**
     * This returns subtitles unchanged, so that field holds a URL rather than subtitle text.
     */
    val subtitlesUrl: String? get() = subtitles
    /**
     * This is the same MediaInfo object as mediaInfo, not a copy.
     */
    val metadata: MediaInfo get() = mediaInfo
}

/** A playback position in whole seconds with the play-when-ready flag, in part itemId of the media. */
data class PlaybackProgress(val progress: Int, val playWhenReady: Boolean, val itemId: Int = 1) {
    /** Whether playback goes on by itself (the Gemius autoplay flag). */
    val isAutoPlay: Boolean get() = playWhenReady
}
