/*
 * Reads and writes GalleryDetails JSON with eight keys. _id and images_total_count must be present
 * and non-null; the other fields are nullable. The images list is decoded element by element
 * through whatever GalleryImage adapter Moshi provides. Field adapters are fetched once, when the
 * adapter is built, and reused by both directions. fromJson collects values in locals, then checks
 * the required ones after the object closes.
 */
package pl.zalsavan.info.data.pojo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/** A generated JSON adapter for reading and writing [GalleryDetails] */
class GalleryDetailsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GalleryDetails>() {
    /**
     * The indices of these names drive the when branches in fromJson, so the two must stay in the
     * same order.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of(
                "_id",
                "title",
                "lead",
                "type",
                "web_url",
                "image_url",
                "images_total_count",
                "images"
            )
    
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "id")
    
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "title")
    
    /**
     * Uses the primitive int adapter; fromJson still rejects a null result for imagesCount.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "imagesCount")
    
    /**
     * The list adapter is looked up by the parameterized type List<GalleryImage>. Its result is
     * stored as is, so a JSON null for images becomes null rather than an empty list.
     */
    private val nullableListOfGalleryImageAdapter: JsonAdapter<List<GalleryImage>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, GalleryImage::class.java), emptySet(), "images")
    
    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): GalleryDetails {
        // Starting every local as null lets the final constructor call tell a missing required key
        // from a present one.
        var id: Long? = null
        var title: String? = null
        var lead: String? = null
        var type: String? = null
        var webUrl: String? = null
        var imageUrl: String? = null
        var imagesCount: Int? = null
        var images: List<GalleryImage>? = null
        
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key is read again and replaces the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    id = longAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "_id", reader)
                    }
                }
                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    lead = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    type = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    webUrl = nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                    imageUrl = nullableStringAdapter.fromJson(reader)
                }
                6 -> {
                    // imagesCount is taken exactly as sent; nothing here compares it with the
                    // length of images.
                    imagesCount = intAdapter.fromJson(reader)
                    if (imagesCount == null) {
                        throw Util.unexpectedNull("imagesCount", "images_total_count", reader)
                    }
                }
                7 -> {
                    // No null check here, because images is nullable in GalleryDetails.
                    images = nullableListOfGalleryImageAdapter.fromJson(reader)
                }
                -1 -> {
                    // Keys outside options are skipped with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"_id":7,"images_total_count":0} gives GalleryDetails(7, null, null, null,
        // null, null, 0, null). Omitting _id throws missingProperty naming id and _id.
        return GalleryDetails(
            id ?: throw Util.missingProperty("id", "_id", reader),
            title,
            lead,
            type,
            webUrl,
            imageUrl,
            imagesCount ?: throw Util.missingProperty("imagesCount", "images_total_count", reader),
            images
        )
    }
    
    override fun toJson(writer: JsonWriter, value: GalleryDetails?) {
        // A null value is refused; nullSafe() is needed to write null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All eight keys are written in the same order as options, null values included, subject
        // to the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("_id")
        longAdapter.toJson(writer, value.id)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("lead")
        nullableStringAdapter.toJson(writer, value.lead)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.name("web_url")
        nullableStringAdapter.toJson(writer, value.webUrl)
        writer.name("image_url")
        nullableStringAdapter.toJson(writer, value.imageUrl)
        writer.name("images_total_count")
        intAdapter.toJson(writer, value.imagesCount)
        writer.name("images")
        // Each image is written through the GalleryImage adapter that Moshi resolved.
        nullableListOfGalleryImageAdapter.toJson(writer, value.images)
        writer.endObject()
    }
    
    override fun toString(): String {
        // 36 is the exact length of "GeneratedJsonAdapter(GalleryDetails)": 21 + 14 + 1
        // characters.
        return buildString(36) {
            append("GeneratedJsonAdapter(")
            append("GalleryDetails")
            append(')')
        }
    }
}
