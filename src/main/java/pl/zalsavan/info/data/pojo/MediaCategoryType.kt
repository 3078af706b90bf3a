/*
 * Category kinds, read and written by Moshi's built-in enum adapter.
 */
package pl.zalsavan.info.data.pojo

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class MediaCategoryType {
    DIRECTORY_HOME,
    DIRECTORY_STANDARD,
    DIRECTORY_WEBVIEW,
    UNRECOGNIZED
}
