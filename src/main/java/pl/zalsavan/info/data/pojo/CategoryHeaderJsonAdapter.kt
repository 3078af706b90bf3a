/*
 * Reads and writes CategoryHeader as a JSON object with snake_case keys. fromJson gathers each
 * known key into a local, skips unknown keys and builds the header only after the object closes,
 * so key order does not matter. toJson writes all six keys in a fixed order. Values go through
 * adapters fetched from the Moshi instance given at construction.
 */
package pl.zalsavan.info.data.pojo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class CategoryHeaderJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CategoryHeader>() {
    /**
     * Each name's position is the index selectName returns, so the when branches in fromJson rely
     * on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("background_color",
            "background_url", "logo_url", "target_type", "target_url", "target_text")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "backgroundColor")

    private val categoryTargetAdapter: JsonAdapter<CategoryTarget> =
            moshi.adapter<CategoryTarget>(CategoryTarget::class.java, emptySet(), "targetType")

    override fun toString(): String = "GeneratedJsonAdapter(CategoryHeader)"

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): CategoryHeader {
        var backgroundColor: String? = null
        var backgroundUrl: String? = null
        var logoUrl: String? = null
        var targetType: CategoryTarget? = null
        var targetUrl: String? = null
        var targetText: String? = null
        reader.beginObject()
        // A repeated key overwrites the earlier value, so the last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> backgroundColor = nullableStringAdapter.fromJson(reader)
                1 -> backgroundUrl = nullableStringAdapter.fromJson(reader)
                2 -> logoUrl = nullableStringAdapter.fromJson(reader)
                // target_type is the one required key: an explicit JSON null fails here, and a
                // missing key fails at construction below.
                3 -> targetType = categoryTargetAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("targetType", "target_type", reader)
                4 -> targetUrl = nullableStringAdapter.fromJson(reader)
                5 -> targetText = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"logo_url":"a"} ends the loop with targetType still null, so missingProperty
        // is thrown; the five string properties may stay null without error.
        return CategoryHeader(
                backgroundColor = backgroundColor,
                backgroundUrl = backgroundUrl,
                logoUrl = logoUrl,
                targetType = targetType ?: throw Util.missingProperty("targetType", "target_type",
                        reader),
                targetUrl = targetUrl,
                targetText = targetText
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: CategoryHeader?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // A null string is still handed to the adapter; whether it appears in the output follows
        // the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("background_color")
        nullableStringAdapter.toJson(writer, value.backgroundColor)
        writer.name("background_url")
        nullableStringAdapter.toJson(writer, value.backgroundUrl)
        writer.name("logo_url")
        nullableStringAdapter.toJson(writer, value.logoUrl)
        writer.name("target_type")
        categoryTargetAdapter.toJson(writer, value.targetType)
        writer.name("target_url")
        nullableStringAdapter.toJson(writer, value.targetUrl)
        writer.name("target_text")
        nullableStringAdapter.toJson(writer, value.targetText)
        writer.endObject()
    }
}
