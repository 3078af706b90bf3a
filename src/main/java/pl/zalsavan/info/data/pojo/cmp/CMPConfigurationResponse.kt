/*
 * Holds one configuration record as read from JSON. All seven properties are required and
 * non-null, and each is bound to a JSON key: "text" maps to formUrl, and createdAt and modifiedAt
 * map to Dates.
 */
package pl.zalsavan.info.data.pojo.cmp

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class CMPConfigurationResponse(

    @Json(name = "name")
    val name: String,

    @Json(name = "description")
    val description: String,

    @Json(name = "application")
    val application: String,

    @Json(name = "text")
    val formUrl: String,

    @Json(name = "createdAt")
    val creationDate: Date,

    @Json(name = "modifiedAt")
    val modificationDate: Date,

    @Json(name = "uid")
    val uid: Long
)
