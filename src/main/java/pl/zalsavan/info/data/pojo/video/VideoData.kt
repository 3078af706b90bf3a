/*
 * Moshi model of a video's playback data with all fields nullable; only isGeoBlocked has a
 * default, false, which applies when its key is absent.
 */
package pl.zalsavan.info.data.pojo.video

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoData(
    @Json(name = "ads_enabled")
    val adsEnabled: Boolean?,
    @Json(name = "subtitles")
    val subtitles: String?,
    @Json(name = "duration")
    val duration: Long?,
    @Json(name = "live")
    val isLive: Boolean?,
    @Json(name = "formats")
    val formats: List<VideoFormat>?,
    @Json(name = "isGeoBlocked")
    val isGeoBlocked: Boolean? = false
)
