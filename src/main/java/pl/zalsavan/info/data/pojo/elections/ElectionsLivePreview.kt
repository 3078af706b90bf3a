/*
 * Holds a live preview's video title and image, read from the video_title and video_image keys.
 */
package pl.zalsavan.info.data.pojo.elections

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ElectionsLivePreview(
    @Json(name = "video_title")
    val videoTitle: String?,
    @Json(name = "video_image")
    val videoImage: String?
)
