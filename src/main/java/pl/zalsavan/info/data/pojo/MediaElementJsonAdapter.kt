/*
 * Converts MediaElement objects to and from JSON for Moshi. fromJson reads each key once, matches
 * it against a fixed name table and keeps the decoded value in a local. It builds the MediaElement
 * after the object closes, and fails if _id or release_date was absent or null. toJson writes the
 * same twelve keys in table order through the same delegate adapters, which are all taken from the
 * Moshi instance when the adapter is constructed.
 */
package pl.zalsavan.info.data.pojo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class MediaElementJsonAdapter(moshi: Moshi) : JsonAdapter<MediaElement>() {
    /**
     * The index order here sets the branch numbers in fromJson's when, with _id as 0 and
     * driver_type as 11, so adding or reordering names means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("_id", "title", "lead", "type",
            "web_url", "url", "image_url", "image_16x9_url", "release_date", "category", "playable",
            "driver_type")
    /**
     * Used for both _id and release_date, the two fields that must be present and non-null.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")
    /**
     * This one adapter serves all seven string-valued keys.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "title")
    private val nullableCategoryAdapter: JsonAdapter<Category?> = moshi.adapter(Category::class.java,
            emptySet(), "category")
    /**
     * javaObjectType picks java.lang.Boolean rather than the primitive boolean class, to match the
     * nullable playable property.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "playable")
    private val nullableDriverTypeAdapter: JsonAdapter<DriverType?> =
            moshi.adapter(DriverType::class.java, emptySet(), "driverType")

    /**
     * The capacity 34 equals the length of the result GeneratedJsonAdapter(MediaElement): 21 + 12
     * + 1 characters.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("MediaElement").append(')') }

    /**
     * Every local starts as null, so a key that never appeared can be told apart afterwards; if a
     * key repeats, its later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): MediaElement {
        var id: Long? = null
        var title: String? = null
        var lead: String? = null
        var type: String? = null
        var webUrl: String? = null
        var url: String? = null
        var imageUrl: String? = null
        var image16x9Url: String? = null
        var releaseDate: Long? = null
        var category: Category? = null
        var playable: Boolean? = null
        var driverType: DriverType? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 when the key is not in the
            // table.
            when (reader.selectName(options)) {
                // A JSON null for _id is rejected at once, while a missing _id is only found after
                // the loop ends.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "_id",
                        reader)
                1 -> title = nullableStringAdapter.fromJson(reader)
                2 -> lead = nullableStringAdapter.fromJson(reader)
                3 -> type = nullableStringAdapter.fromJson(reader)
                4 -> webUrl = nullableStringAdapter.fromJson(reader)
                5 -> url = nullableStringAdapter.fromJson(reader)
                6 -> imageUrl = nullableStringAdapter.fromJson(reader)
                7 -> image16x9Url = nullableStringAdapter.fromJson(reader)
                8 -> releaseDate = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("releaseDate", "release_date", reader)
                9 -> category = nullableCategoryAdapter.fromJson(reader)
                10 -> playable = nullableBooleanAdapter.fromJson(reader)
                11 -> driverType = nullableDriverTypeAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName has just consumed the unknown key, and skipValue then discards its
                    // whole value, including any nested object or array, so the loop resumes at
                    // the next key.
                    reader.skipValue()
                }
            }
        }
        // This consumes the closing brace, so the reader is left positioned after this object.
        reader.endObject()
        // Optional fields missing from the input stay null; for example, {"_id": 5,
        // "release_date": 0} yields id 5, releaseDate 0 and every other property null.
        return MediaElement(
            id = id ?: throw Util.missingProperty("id", "_id", reader),
            title = title,
            lead = lead,
            type = type,
            web_url = webUrl,
            url = url,
            image_url = imageUrl,
            image_16x9_url = image16x9Url,
            releaseDate = releaseDate ?: throw Util.missingProperty("releaseDate", "release_date",
                    reader),
            category = category,
            playable = playable,
            driverType = driverType
        )
    }

    /**
     * Every call writes all twelve keys, including nullable ones holding null; whether those nulls
     * appear in the output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: MediaElement?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("_id")
        longAdapter.toJson(writer, value_.id)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("lead")
        nullableStringAdapter.toJson(writer, value_.lead)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("web_url")
        nullableStringAdapter.toJson(writer, value_.web_url)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.name("image_url")
        nullableStringAdapter.toJson(writer, value_.image_url)
        writer.name("image_16x9_url")
        nullableStringAdapter.toJson(writer, value_.image_16x9_url)
        writer.name("release_date")
        longAdapter.toJson(writer, value_.releaseDate)
        writer.name("category")
        nullableCategoryAdapter.toJson(writer, value_.category)
        writer.name("playable")
        nullableBooleanAdapter.toJson(writer, value_.playable)
        writer.name("driver_type")
        nullableDriverTypeAdapter.toJson(writer, value_.driverType)
        writer.endObject()
    }
}
