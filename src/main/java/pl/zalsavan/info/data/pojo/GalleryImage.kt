/*
 * Holds one gallery image record; the annotations map each property to its JSON key, so "_id"
 * fills id and "org_width" fills imgWidth.
 */
package pl.zalsavan.info.data.pojo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GalleryImage(@Json(name = "_id") var id: Long,
                   @Json(name = "image_url") var imageUrl: String?,
                   @Json(name = "title")var title: String?,
                   @Json(name = "org_width")var imgWidth: Int,
                   @Json(name = "org_height")var imgHeigth: Int)
