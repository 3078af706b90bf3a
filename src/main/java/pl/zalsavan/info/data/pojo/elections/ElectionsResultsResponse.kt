/*
 * Top-level elections response with every field nullable. Two JSON keys differ from their property
 * names: chart feeds results and seeMoreId feeds relatedCategoryId.
 */
package pl.zalsavan.info.data.pojo.elections

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import pl.zalsavan.info.data.pojo.ListResponse
import pl.zalsavan.info.data.pojo.MediaElement

@JsonClass(generateAdapter = true)
data class ElectionsResultsResponse(
    @Json(name = "header")
    val header: ElectionsHeader?,
    @Json(name = "chart")
    val results: ElectionsResults?,
    @Json(name = "news")
    val news: ListResponse<MediaElement>?,
    @Json(name = "background_color")
    val backgroundColor: String?,
    @Json(name = "seeMoreId")
    val relatedCategoryId: Long?
)
