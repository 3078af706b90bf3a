/*
 * Moshi adapter that reads a media category key into MediaCategoryType; writing one back is
 * unsupported and throws.
 */
package pl.zalsavan.info.data.networking.services.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import pl.zalsavan.info.data.pojo.MediaCategoryType

class MediaCategoryTypeAdapter {
    private val homeKey = "directory_home"
    private val standardKey = "directory_standard"
    private val webviewKey = "directory_webview"

    @FromJson
    fun fromString(value: String?): MediaCategoryType = when (value) {
        homeKey -> MediaCategoryType.DIRECTORY_HOME
        standardKey -> MediaCategoryType.DIRECTORY_STANDARD
        webviewKey -> MediaCategoryType.DIRECTORY_WEBVIEW
        else -> MediaCategoryType.UNRECOGNIZED
    }

    @ToJson
    fun toJson(jsonWriter: JsonWriter, type: MediaCategoryType) {
        throw UnsupportedOperationException("toJson serialization unsupported for MediaCategoryType")
    }
}
