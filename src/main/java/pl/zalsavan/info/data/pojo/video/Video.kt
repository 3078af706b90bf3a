package pl.zalsavan.info.data.pojo.video

/**
 * Not annotated for Moshi and has mutable fields; it pairs detail and token data in memory.
 */
data class Video(
    var videoDetail: VideoDetail,
    var videoTokenizerData: VideoData
)
