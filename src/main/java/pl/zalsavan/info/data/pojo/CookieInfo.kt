/*
 * Holds an optional title and a required, mutable list of paragraph strings read from JSON.
 */
package pl.zalsavan.info.data.pojo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CookieInfo(
        @Json(name = "title")
        var title: String?,
        @Json(name = "paragraphs")
        var paragraphs: MutableList<String>) {
}
