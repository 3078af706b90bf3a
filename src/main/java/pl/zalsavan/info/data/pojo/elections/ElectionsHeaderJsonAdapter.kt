/*
 * Reads and writes ElectionsHeader as a JSON object with the keys title, background_image,
 * logo_image, article and live. fromJson walks the object key by key, matches each name against
 * options and passes the value to one of three child adapters. The Moshi instance supplies those
 * adapters at construction. fromJson builds the header once the object closes, and toJson writes
 * the same five keys in a fixed order through the same adapters.
 */
package pl.zalsavan.info.data.pojo.elections

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import pl.zalsavan.info.data.pojo.MediaElement

class ElectionsHeaderJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ElectionsHeader>() {
    /**
     * selectName returns a key's position in this list, so the order must match the when branches
     * in fromJson. Moving a key without changing its branch would store its value in the wrong
     * property.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "title",
            "background_image",
            "logo_image",
            "article",
            "live"
        )

    /**
     * One string adapter serves title, background_image and logo_image; the name passed here does
     * not limit it to title.
     */
    @Suppress("nullabilityAnnotationMismatch")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "title"
        )

    @Suppress("nullabilityAnnotationMismatch")
    private val nullableMediaElementAdapter:
            JsonAdapter<MediaElement?> =
        moshi.adapter(
            MediaElement::class.java,
            emptySet(),
            "article"
        )

    @Suppress("nullabilityAnnotationMismatch")
    private val nullableElectionsLivePreviewAdapter:
            JsonAdapter<ElectionsLivePreview?> =
        moshi.adapter(
            ElectionsLivePreview::class.java,
            emptySet(),
            "livePreview"
        )

    /**
     * Capacity 37 is exactly the label's length, so the builder never has to grow.
     */
    override fun toString(): String = buildString(37) { append("GeneratedJsonAdapter(ElectionsHeader)") }

    @Suppress("unused")
    override fun fromJson(reader: JsonReader):
        ElectionsHeader {
        // A key missing from the input leaves its variable null, and the header gets null for it;
        // a repeated key overwrites the earlier value.
        var title: String? = null
        var backgroundImage: String? = null
        var logoImage: String? = null
        var article: MediaElement? = null
        var livePreview: ElectionsLivePreview? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    title = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    backgroundImage = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    logoImage = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    article = nullableMediaElementAdapter.fromJson(reader)
                }
                4 -> {
                    livePreview = nullableElectionsLivePreviewAdapter.fromJson(reader)
                }
                -1 -> {
                    // For an unknown name, selectName returns -1 without consuming it, so both the
                    // name and its value must be skipped to reach the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ElectionsHeader(
                title = title,
                backgroundImage = backgroundImage,
                logoImage = logoImage,
                article = article,
                livePreview = livePreview,
            )
    }

    @Suppress("unused")
    override fun toJson(writer: JsonWriter,
            value: ElectionsHeader?) {
        // A null header is rejected rather than written; to emit JSON null, callers must wrap this
        // adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("background_image")
        nullableStringAdapter.toJson(writer, value.backgroundImage)
        writer.name("logo_image")
        nullableStringAdapter.toJson(writer, value.logoImage)
        writer.name("article")
        nullableMediaElementAdapter.toJson(writer, value.article)
        writer.name("live")
        nullableElectionsLivePreviewAdapter.toJson(writer, value.livePreview)
        writer.endObject()
    }
}
