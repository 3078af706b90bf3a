/*
 * Describes one video record read from JSON, mapping snake_case keys to properties. Only id,
 * releaseDate and videoAccessData are non-null. Every text field, breadcrumbs and website may be
 * null or absent.
 */
package pl.zalsavan.info.data.pojo.video

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi creates an adapter for this class because of the annotation. Missing or null values for
 * the three non-null properties fail parsing.
 */
@JsonClass(generateAdapter = true)
data class VideoDetail(
    @Json(name = "_id") val id: Long,
    @Json(name = "title") val title: String?,
    @Json(name = "lead") val lead: String?,
    @Json(name = "type") val type: String?,
    @Json(name = "web_url") val web_url: String?,
    @Json(name = "image_url") val image_url: String?,
    @Json(name = "image_16x9_url") val image_16x9_url: String?,
    @Json(name = "release_date") val releaseDate: Long,
    @Json(name = "video_data") val videoAccessData: VideoAccessData,
    @Json(name = "breadcrumbs") val breadcrumbs: List<Breadcrumbs>?,
    @Json(name = "website") val website: Website?,
)
