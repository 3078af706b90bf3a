/*
 * Describes one media category: a required numeric id plus optional title, kind and web address,
 * each mapped from its JSON key.
 */
package pl.zalsavan.info.data.pojo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MediaCategory(@Json(name = "_id") var id: Long,
                         @Json(name = "title") var title: String?,
                         @Json(name = "type") var type: MediaCategoryType?,
                         @Json(name = "web_url") var webUrl: String?)
