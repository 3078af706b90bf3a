/*
 * Plain Moshi model of a breadcrumb entry whose id and title may both be absent.
 */
package pl.zalsavan.info.data.pojo.video

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Breadcrumbs(
    @Json(name = "_id")
    val id: Long?,
    @Json(name = "title")
    val title: String?
)
