/*
 * Holds the vendor list version number and its last-update time, both required, as read from JSON.
 */
package pl.zalsavan.info.data.pojo.cmp

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class VendorListVersionResponse(

        @Json(name = "vendorListVersion")
        val version: Long,

        @Json(name = "lastUpdated")
        val lastUpdated: Date
)
