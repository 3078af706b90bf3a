/*
 * Describes one playable video variant, with its URL, MIME type, adaptive flag and bitrates.
 */
package pl.zalsavan.info.data.pojo.video

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The defaults apply when a value is not passed to the constructor: all bitrates are 0 and
 * downloadable is false.
 */
@JsonClass(generateAdapter = true)
data class VideoFormat(
    @Json(name = "url") val url: String,
    @Json(name = "adaptive") val adaptive: Boolean,
    @Json(name = "mimeType") val mimeType: String,
    @Json(name = "totalBitrate") val totalBitrate: Long = 0,
    @Json(name = "audioBitrate") val audioBitrate: Long = 0,
    @Json(name = "videoBitrate") val videoBitrate: Long = 0,
    @Json(name = "downloadable") val downloadable: Boolean = false,
)
