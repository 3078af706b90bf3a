/*
 * Pairs a committee id with its float result value; both fields are required and non-null.
 */
package pl.zalsavan.info.data.pojo.elections

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommiteeResult(
    @Json(name = "value")
    val value: Float,
    @Json(name = "committeeId")
    val committeeId: Long
)
