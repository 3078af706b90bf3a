/*
 * Reads and writes VendorListVersionResponse for Moshi, mapping the JSON key vendorListVersion to
 * version and lastUpdated to a Date. fromJson collects both values in one pass over the object,
 * ignores other keys and builds the result after endObject. toJson writes both keys in that same
 * order.
 */
package pl.zalsavan.info.data.pojo.cmp

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

class VendorListVersionResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VendorListVersionResponse>() {
    /**
     * Indices 0 and 1 here must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("vendorListVersion",
            "lastUpdated")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "version")

    private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
            "lastUpdated")

    override fun toString(): String = "GeneratedJsonAdapter(VendorListVersionResponse)"

    override fun fromJson(reader: JsonReader): VendorListVersionResponse {
        var version: Long? = null
        var lastUpdated: Date? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName does not consume unmatched names, so the name and its value are
                    // skipped explicitly.
                    reader.skipName()
                    reader.skipValue()
                }
                // A null value throws at once, and a repeated key overwrites the earlier value.
                0 -> version = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("version", "vendorListVersion", reader)

                1 -> lastUpdated = dateAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("lastUpdated", "lastUpdated", reader)

            }
        }
        reader.endObject()
        // For example, {"vendorListVersion": 12} without lastUpdated reaches here with lastUpdated
        // null and throws missingProperty.
        return VendorListVersionResponse(
                version = version ?: throw Util.missingProperty("version", "vendorListVersion",
                        reader),
                lastUpdated = lastUpdated ?: throw Util.missingProperty("lastUpdated",
                        "lastUpdated", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: VendorListVersionResponse?) {
        // Null input is rejected; callers that need null output wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("vendorListVersion")
        longAdapter.toJson(writer, value.version)
        writer.name("lastUpdated")
        dateAdapter.toJson(writer, value.lastUpdated)
        writer.endObject()
    }
}
