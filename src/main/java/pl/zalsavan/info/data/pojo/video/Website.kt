/*
 * Both properties are nullable, so a missing or null "_id" or "title" becomes null.
 */
package pl.zalsavan.info.data.pojo.video

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Website(
    @param:Json(name = "_id")
    val id: Long?,
    @param:Json(name = "title")
    val title: String?
)
