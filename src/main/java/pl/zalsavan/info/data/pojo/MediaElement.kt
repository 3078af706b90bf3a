/*
 * Holds one media item decoded from JSON, mapping snake_case keys such as _id and release_date to
 * properties, where only id and releaseDate are non-null; MediaElementJsonAdapter reads and writes
 * it.
 */
package pl.zalsavan.info.data.pojo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter = true asks Moshi's code generator to produce a JsonAdapter for this class.
 */
@JsonClass(generateAdapter = true)
data class MediaElement(
    @Json(name = "_id") var id: Long,
    @Json(name = "title") var title: String?,
    @Json(name = "lead") var lead: String?,
    @Json(name = "type") var type: String?,
    @Json(name = "web_url") var web_url: String?,
    @Json(name = "url") var url: String?,
    @Json(name = "image_url") var image_url: String?,
    @Json(name = "image_16x9_url") var image_16x9_url: String?,
    @Json(name = "release_date") var releaseDate: Long,
    @Json(name = "category") var category: Category?,
    @Json(name = "playable") var playable: Boolean?,
    @Json(name = "driver_type") var driverType: DriverType?
)
