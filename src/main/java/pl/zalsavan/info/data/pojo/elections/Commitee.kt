/*
 * Holds one election committee read from JSON: only the id is required, while title, short title,
 * color and image may be null.
 */
package pl.zalsavan.info.data.pojo.elections

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Commitee(
    @Json(name = "_id")
    val id: Long,
    @Json(name = "title")
    val title: String?,
    @Json(name = "short_title")
    val shortTitle: String?,
    @Json(name = "color")
    val colorHex: String?,
    @Json(name = "image")
    val image: String?
)
