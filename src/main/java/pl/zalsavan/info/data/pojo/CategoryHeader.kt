/*
 * Describes a category header as read from JSON: an optional background color, background and logo
 * URLs, target URL and target text, plus a non-null CategoryTarget that every parsed header must
 * carry.
 */
package pl.zalsavan.info.data.pojo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CategoryHeader(
        @Json(name = "background_color")
        val backgroundColor: String?,
        @Json(name = "background_url")
        val backgroundUrl: String?,
        @Json(name = "logo_url")
        val logoUrl: String?,
        @Json(name = "target_type")
        val targetType: CategoryTarget,
        @Json(name = "target_url")
        val targetUrl: String?,
        @Json(name = "target_text")
        val targetText: String?
)
