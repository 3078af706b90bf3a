/*
 * Wraps one page of list results, the items and a total count, both optional and null by default.
 */
package pl.zalsavan.info.data.pojo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ListResponse<T>(@Json(name = "items") internal var items: List<T>? = null,
                      @Json(name = "total_count") internal var totalCount: Int? = null)
