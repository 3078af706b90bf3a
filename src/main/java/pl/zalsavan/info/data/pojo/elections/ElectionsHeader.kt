/*
 * Holds the data for an elections header: a title, background and logo image strings, an article
 * of type MediaElement and a live preview, all nullable.
 */
package pl.zalsavan.info.data.pojo.elections

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import pl.zalsavan.info.data.pojo.MediaElement

@JsonClass(generateAdapter = true)
data class ElectionsHeader(
    @Json(name = "title")
    val title: String?,
    @Json(name = "background_image")
    val backgroundImage: String?,
    @Json(name = "logo_image")
    val logoImage: String?,
    @Json(name = "article")
    val article: MediaElement?,
    @Json(name = "live")
    val livePreview: ElectionsLivePreview?
)
