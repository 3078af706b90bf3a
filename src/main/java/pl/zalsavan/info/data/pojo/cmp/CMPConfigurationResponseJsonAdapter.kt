/*
 * Converts CMPConfigurationResponse to and from JSON for Moshi. fromJson walks the object once,
 * keeping each recognised value in a nullable local and skipping unknown keys. It builds the
 * instance only after the object is closed. toJson writes all seven keys in a fixed order, under
 * the same JSON names that fromJson accepts.
 */
package pl.zalsavan.info.data.pojo.cmp

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

class CMPConfigurationResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CMPConfigurationResponse>() {
    /**
     * selectName returns a position in this list, and the when branches in fromJson are numbered
     * by that position, so inserting or reordering a name moves values onto the wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "description",
            "application", "text", "createdAt", "modifiedAt", "uid")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "name")

    /**
     * One Date adapter, taken from the Moshi instance passed in, serves both timestamps, so its
     * format decides how createdAt and modifiedAt are read and written.
     */
    private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
            "creationDate")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "uid")

    override fun toString(): String = "GeneratedJsonAdapter(CMPConfigurationResponse)"

    override fun fromJson(reader: JsonReader): CMPConfigurationResponse {
        // Each local stays null until its key is read, which lets the final step detect absent
        // keys; a repeated key simply overwrites the earlier value.
        var name: String? = null
        var description: String? = null
        var application: String? = null
        var formUrl: String? = null
        var creationDate: Date? = null
        var modificationDate: Date? = null
        var uid: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName leaves an unmatched name unconsumed, so both the name and its
                    // value are skipped here; for example, an extra "id" key is ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for a known key fails at once with unexpectedNull, since every
                // property of the result is non-null.
                0 -> name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "name", reader)

                1 -> description = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("description", "description", reader)

                2 -> application = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("application", "application", reader)

                // The JSON key "text" fills formUrl, and the error names both.
                3 -> formUrl = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("formUrl", "text", reader)

                4 -> creationDate = dateAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("creationDate", "createdAt", reader)

                5 -> modificationDate = dateAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("modificationDate", "modifiedAt", reader)

                6 -> uid = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("uid", "uid", reader)

            }
        }
        reader.endObject()
        // Runs after endObject, so an object lacking, for example, "uid" fails here with
        // missingProperty rather than inside the loop.
        return CMPConfigurationResponse(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                description = description ?: throw Util.missingProperty("description",
                        "description", reader),
                application = application ?: throw Util.missingProperty("application",
                        "application", reader),
                formUrl = formUrl ?: throw Util.missingProperty("formUrl", "text", reader),
                creationDate = creationDate ?: throw Util.missingProperty("creationDate",
                        "createdAt", reader),
                modificationDate = modificationDate ?: throw Util.missingProperty(
                        "modificationDate", "modifiedAt", reader),
                uid = uid ?: throw Util.missingProperty("uid", "uid", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CMPConfigurationResponse?) {
        // Null is rejected here; wrapping this adapter with nullSafe() lets null be written as
        // JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("application")
        stringAdapter.toJson(writer, value.application)
        writer.name("text")
        stringAdapter.toJson(writer, value.formUrl)
        writer.name("createdAt")
        dateAdapter.toJson(writer, value.creationDate)
        writer.name("modifiedAt")
        dateAdapter.toJson(writer, value.modificationDate)
        writer.name("uid")
        longAdapter.toJson(writer, value.uid)
        writer.endObject()
    }
}
