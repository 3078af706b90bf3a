/*
 * Moshi adapter that turns a category target string into CategoryTarget; only reading is
 * supported, and writing throws.
 */
package pl.zalsavan.info.data.networking.services.adapter

import androidx.annotation.Keep
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import pl.zalsavan.info.data.pojo.CategoryTarget

@Keep
class CategoryHeaderTargetTypeAdapter {

    private val TARGET_TYPE_ELECTIONS = "election"
    private val TARGET_TYPE_WEBVIEW = "webview"

    @FromJson
    fun fromString(value: String?): CategoryTarget = when (value) {
        TARGET_TYPE_ELECTIONS -> CategoryTarget.ELECTIONS
        TARGET_TYPE_WEBVIEW -> CategoryTarget.WEBVIEW
        else -> CategoryTarget.UNSPECIFIED
    }

    @ToJson
    fun toJson(jsonWriter: JsonWriter, type: CategoryTarget) {
        throw UnsupportedOperationException("toJson serialization unsupported for CategoryTarget")
    }
}
