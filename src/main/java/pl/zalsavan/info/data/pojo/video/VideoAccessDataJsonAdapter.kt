/*
 * Converts between JSON objects and VideoAccessData through the "tokenizer_url" and "vast_url"
 * keys. fromJson reads the object in one pass, collects values into locals and skips unknown keys,
 * then builds the model once the object is closed. The tokenizer URL is required, while the VAST
 * URL may be null or missing. toJson writes both keys in a fixed order.
 */
package pl.zalsavan.info.data.pojo.video

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class VideoAccessDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VideoAccessData>() {

    private val options: JsonReader.Options = JsonReader.Options.of("tokenizer_url", "vast_url")

    /**
     * This adapter is non-null, so a JSON null for tokenizer_url is rejected in fromJson rather
     * than stored.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "tokenizerUrl")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "vastUrl")

    override fun fromJson(reader: JsonReader): VideoAccessData {
        reader.beginObject()
        var tokenizerUrl: String? = null
        var vastUrl: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null fails here at once, and the error names both the Kotlin
                // property and the JSON key.
                0 -> tokenizerUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenizerUrl", "tokenizer_url", reader)
                1 -> vastUrl = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The local is still null only if tokenizer_url never appeared, which raises a
        // missing-property error; for example, {"vast_url":"x"} fails here.
        return VideoAccessData(
            tokenizerUrl = tokenizerUrl ?: throw Util.missingProperty("tokenizerUrl", "tokenizer_url", reader),
            vastUrl = vastUrl
        )
    }

    override fun toJson(writer: JsonWriter, value: VideoAccessData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tokenizer_url")
        stringAdapter.toJson(writer, value.tokenizerUrl)
        writer.name("vast_url")
        // With a null vastUrl, whether the name and the null appear in the output follows the
        // writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value.vastUrl)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(VideoAccessData)"

}
