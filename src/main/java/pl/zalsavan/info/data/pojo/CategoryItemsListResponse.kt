/*
 * Holds a category response: a list of MediaElement items, a total count and an optional header,
 * all defaulting to null when their key is absent.
 */
package pl.zalsavan.info.data.pojo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CategoryItemsListResponse(
        @Json(name = "items")
        internal var items: List<MediaElement>? = null,
        @Json(name = "total_count")
        internal var totalCount: Int? = null,
        @Json(name = "header")
        internal var header: CategoryHeader? = null
)
