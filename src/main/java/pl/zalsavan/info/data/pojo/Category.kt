/*
 * Holds a category: a numeric id read from the "_id" key and an optional title.
 */
package pl.zalsavan.info.data.pojo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Category(
        @Json(name = "_id")
        var id: Long,
        @Json(name = "title")
        var title: String?) {

}
