/*
 * Describes one elections chart: an optional title and description, plus lists of committees and
 * results, either of which may be null.
 */
package pl.zalsavan.info.data.pojo.elections

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ElectionsChart(
    @Json(name = "title") val title: String?,
    @Json(name = "description") val description: String?,
    @Json(name = "committees") val committees: List<Commitee>?,
    @Json(name = "results") val results: List<CommiteeResult>?
)
