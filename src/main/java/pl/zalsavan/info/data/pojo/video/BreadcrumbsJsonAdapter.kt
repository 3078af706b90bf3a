/*
 * Converts between JSON objects and Breadcrumbs, reading the "_id" and "title" keys and writing
 * them back in that order. Reading walks the object once. Each name is matched against a prebuilt
 * options table, and its value goes to a nullable adapter fetched from Moshi at construction;
 * anything unmatched is skipped. Both properties are nullable, so a missing key simply leaves
 * null.
 */
package pl.zalsavan.info.data.pojo.video

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BreadcrumbsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Breadcrumbs>() {

    /**
     * Index order here must match the when branches in fromJson: 0 is "_id" and 1 is "title".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("_id", "title")

    /**
     * The boxed Long type lets a JSON null be accepted; the last argument names the property for
     * Moshi's messages.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "title")

    override fun fromJson(reader: JsonReader): Breadcrumbs {
        reader.beginObject()
        var id: Long? = null
        var title: String? = null
        while (reader.hasNext()) {
            // If a key repeats, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> id = nullableLongAdapter.fromJson(reader)
                1 -> title = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // selectName leaves an unknown name unconsumed, so both the name and its value
                    // must be skipped to reach the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Breadcrumbs(
            id = id,
            title = title
        )
    }

    override fun toJson(writer: JsonWriter, value: Breadcrumbs?) {
        if (value == null) {
            // Only the value itself may not be null; null fields inside it are written through the
            // nullable adapters.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("_id")
        nullableLongAdapter.toJson(writer, value.id)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Breadcrumbs)"

}
