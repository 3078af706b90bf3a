/*
 * Reads and writes EpgItem JSON with eight keys. Only _id and current are required to be present
 * and non-null; the other six stay null when absent or null. Every field adapter is resolved from
 * Moshi once, at construction, and shared by reads and writes. nullableStringAdapter serves all
 * four string fields and nullableLongAdapter serves both timestamps.
 */
package pl.zalsavan.info.data.pojo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** A generated JSON adapter for reading and writing [EpgItem] */
class EpgItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EpgItem>() {
    /**
     * Each name's position is the index selectName reports, so reordering this list means
     * renumbering every when branch in fromJson.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of(
                "_id",
                "title",
                "type",
                "current",
                "broadcast_start_ts",
                "broadcast_end_ts",
                "broadcast_start_time",
                "broadcast_end_time"
            )
    
    /**
     * Resolved for the primitive long type; fromJson still checks the result for null before
     * accepting it as id.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "id")
    
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "title")
    
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isCurrent")
    
    /**
     * javaObjectType asks for the boxed Long, so a JSON null is accepted and stored as null
     * instead of failing.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "startTimeMs")
    
    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): EpgItem {
        // Every local starts as null, so after the loop a null required field means its key was
        // never seen.
        var id: Long? = null
        var title: String? = null
        var type: String? = null
        var isCurrent: Boolean? = null
        var startTimeMs: Long? = null
        var endTimeMs: Long? = null
        var startTime: String? = null
        var endTime: String? = null
        
        reader.beginObject()
        // If a key repeats, each read overwrites the earlier value, so the last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = longAdapter.fromJson(reader)
                    // A JSON null for _id fails here with the Kotlin name id and the JSON name _id
                    // in the message.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "_id", reader)
                    }
                }
                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    type = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    isCurrent = booleanAdapter.fromJson(reader)
                    // current is non-nullable in EpgItem, so a JSON null is rejected at once, just
                    // like a null _id.
                    if (isCurrent == null) {
                        throw Util.unexpectedNull("isCurrent", "current", reader)
                    }
                }
                4 -> {
                    startTimeMs = nullableLongAdapter.fromJson(reader)
                }
                5 -> {
                    endTimeMs = nullableLongAdapter.fromJson(reader)
                }
                6 -> {
                    startTime = nullableStringAdapter.fromJson(reader)
                }
                7 -> {
                    endTime = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown keys are dropped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"_id":5,"current":true} gives EpgItem(5, null, null, true, null, null, null,
        // null). Dropping "current" throws missingProperty for isCurrent instead.
        return EpgItem(
            id ?: throw Util.missingProperty("id", "_id", reader),
            title,
            type,
            isCurrent ?: throw Util.missingProperty("isCurrent", "current", reader),
            startTimeMs,
            endTimeMs,
            startTime,
            endTime
        )
    }
    
    override fun toJson(writer: JsonWriter, value: EpgItem?) {
        if (value == null) {
            // A null item cannot be written; callers must use nullSafe() for nullable values.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All eight keys are written in options order, even when their values are null. Whether
        // null members appear in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("_id")
        longAdapter.toJson(writer, value.id)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.name("current")
        booleanAdapter.toJson(writer, value.isCurrent)
        writer.name("broadcast_start_ts")
        nullableLongAdapter.toJson(writer, value.startTimeMs)
        writer.name("broadcast_end_ts")
        nullableLongAdapter.toJson(writer, value.endTimeMs)
        writer.name("broadcast_start_time")
        nullableStringAdapter.toJson(writer, value.startTime)
        writer.name("broadcast_end_time")
        nullableStringAdapter.toJson(writer, value.endTime)
        writer.endObject()
    }
    
    override fun toString(): String {
        // 29 is the exact length of "GeneratedJsonAdapter(EpgItem)": 21 + 7 + 1 characters.
        return buildString(29) {
            append("GeneratedJsonAdapter(")
            append("EpgItem")
            append(')')
        }
    }
}
