/*
 * Pairs a video's detail record with its tokenizer data and turns the pair into the Sources used
 * for playback, drawing fields from both halves.
 */
package pl.zalsavan.info.data.pojo.video

import media.MediaInfo
import media.Source
import media.Sources

data class Video(
    var videoDetail: VideoDetail,
    var videoTokenizerData: VideoData
)

/**
 * Missing formats yield an empty list, a null title becomes an empty string and a null live flag
 * becomes false.
 */
fun Video.toSources(): Sources {
  val videoSources = videoTokenizerData.formats?.mapTo(ArrayList(0)) { format ->
    Source(format.mimeType, format.totalBitrate, format.url, 16)
  } ?: arrayListOf()

  // Highest bitrate first.
  if (videoSources.size > 1) {
    videoSources.sortWith { left, right ->
      return@sortWith compareValues(right.bitrate, left.bitrate)
    }
  }

  /**
   * The VAST URL is kept only when adsEnabled is exactly true; a false or null flag drops it.
   */
  val vastUrl = if (videoTokenizerData.adsEnabled == true)
    videoDetail.videoAccessData.vastUrl
  else
    null

  return Sources(videoSources, videoTokenizerData.duration, vastUrl,
      videoTokenizerData.subtitles,
      MediaInfo(videoDetail.title ?: "", videoTokenizerData.subtitles,
          videoDetail.image_url, videoTokenizerData.isLive ?: false)
  )
}
