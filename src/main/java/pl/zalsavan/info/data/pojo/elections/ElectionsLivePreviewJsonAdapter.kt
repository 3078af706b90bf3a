/*
 * Reads and writes ElectionsLivePreview as a JSON object with the keys video_title and
 * video_image. fromJson matches each key against options, reads the value with a single shared
 * string adapter, and builds the preview after the object ends. toJson writes both keys in the
 * same order.
 */
package pl.zalsavan.info.data.pojo.elections

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ElectionsLivePreviewJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ElectionsLivePreview>() {
    /**
     * Position 0 feeds videoTitle and position 1 feeds videoImage; the when branches rely on this
     * order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("video_title", "video_image")

    /**
     * Used for both keys, despite the videoTitle label.
     */
    @Suppress("nullabilityAnnotationMismatch")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "videoTitle"
        )

    override fun toString(): String =
        buildString(42) { append("GeneratedJsonAdapter(ElectionsLivePreview)") }

    @Suppress("unused")
    override fun fromJson(reader: JsonReader):
        ElectionsLivePreview {
        // A missing key stays null; if a key repeats, the last value wins.
        var videoTitle: String? = null
        var videoImage: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    videoTitle = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    videoImage = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // An unmatched name is not consumed by selectName, so it is skipped here
                    // before its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ElectionsLivePreview(
                videoTitle = videoTitle,
                videoImage = videoImage,
            )
    }

    @Suppress("unused")
    override fun toJson(writer: JsonWriter,
            value: ElectionsLivePreview?) {
        if (value == null) {
            // Null input is refused; wrap with nullSafe() to write JSON null instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("video_title")
        nullableStringAdapter.toJson(writer, value.videoTitle)
        writer.name("video_image")
        nullableStringAdapter.toJson(writer, value.videoImage)
        writer.endObject()
    }
}
