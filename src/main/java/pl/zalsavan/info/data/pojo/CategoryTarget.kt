/*
 * Lists the target types a category header can carry, matched by constant name.
 */
package pl.zalsavan.info.data.pojo

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class CategoryTarget {
    ELECTIONS,
    WEBVIEW,
    UNSPECIFIED,
}
