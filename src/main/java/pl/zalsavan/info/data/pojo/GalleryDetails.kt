package pl.zalsavan.info.data.pojo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Details of a gallery together with its images */
@JsonClass(generateAdapter = true)
data class GalleryDetails(
    @Json(name = "_id") var id: Long,
    @Json(name = "title") var title: String?,
    @Json(name = "lead") var lead: String?,
    @Json(name = "type") var type: String?,
    @Json(name = "web_url") var webUrl: String?,
    @Json(name = "image_url") var imageUrl: String?,
    @Json(name = "images_total_count") var imagesCount: Int,
    @Json(name = "images") var images: List<GalleryImage>?
)
