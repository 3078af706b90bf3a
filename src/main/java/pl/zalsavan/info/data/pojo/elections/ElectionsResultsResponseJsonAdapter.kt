/*
 * Reads and writes ElectionsResultsResponse as a JSON object with the keys header, chart, news,
 * background_color and seeMoreId. fromJson walks the object, matches each key against options and
 * passes the value to one of five child adapters. The Moshi instance resolves those adapters once,
 * at construction. fromJson builds the response after the object closes; toJson writes all five
 * keys in the same fixed order.
 */
package pl.zalsavan.info.data.pojo.elections

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import pl.zalsavan.info.data.pojo.ListResponse
import pl.zalsavan.info.data.pojo.MediaElement

class ElectionsResultsResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ElectionsResultsResponse>() {
    /**
     * Each key's position is the branch number in fromJson, so adding or reordering keys means
     * changing both places together.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("header", "chart", "news", "background_color",
        "seeMoreId")

    @Suppress("nullabilityAnnotationMismatch")
    private val nullableElectionsHeaderAdapter:
            JsonAdapter<ElectionsHeader?> =
        moshi.adapter(
            ElectionsHeader::class.java,
            emptySet(),
            "header"
        )

    /**
     * Serves the chart key, whose value becomes the results property.
     */
    @Suppress("nullabilityAnnotationMismatch")
    private val nullableElectionsResultsAdapter:
            JsonAdapter<ElectionsResults?> =
        moshi.adapter(
            ElectionsResults::class.java,
            emptySet(),
            "results"
        )

    /**
     * Builds the full generic type ListResponse<MediaElement>, so Moshi resolves an adapter that
     * knows the element type rather than the raw ListResponse class.
     */
    @Suppress("nullabilityAnnotationMismatch")
    private val nullableListResponseOfMediaElementAdapter: JsonAdapter<ListResponse<MediaElement>?> =
        moshi.adapter(Types.newParameterizedType(ListResponse::class.java,
            MediaElement::class.java), emptySet(),
            "news")

    @Suppress("nullabilityAnnotationMismatch")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "backgroundColor"
        )

    /**
     * Uses the boxed Long class, not the primitive one, to match the nullable Long? of
     * relatedCategoryId.
     */
    @Suppress("nullabilityAnnotationMismatch")
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(
            Long::class.javaObjectType,
            emptySet(),
            "relatedCategoryId"
        )

    /**
     * Capacity 46 equals the label's length.
     */
    override fun toString(): String =
        buildString(46) { append("GeneratedJsonAdapter(ElectionsResultsResponse)") }

    @Suppress("unused")
    override fun fromJson(reader: JsonReader):
        ElectionsResultsResponse {
        // Every field starts null, so a key absent from the input gives null in the response; a
        // repeated key keeps its last value.
        var header: ElectionsHeader? = null
        var results: ElectionsResults? = null
        var news: ListResponse<MediaElement>? =
        null
        var backgroundColor: String? = null
        var relatedCategoryId: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    header = nullableElectionsHeaderAdapter.fromJson(reader)
                }
                1 -> {
                    results = nullableElectionsResultsAdapter.fromJson(reader)
                }
                2 -> {
                    news = nullableListResponseOfMediaElementAdapter.fromJson(reader)
                }
                3 -> {
                    backgroundColor = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    relatedCategoryId = nullableLongAdapter.fromJson(reader)
                }
                -1 -> {
                    // selectName leaves an unknown name unconsumed, so the name and then its whole
                    // value, including nested objects, are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ElectionsResultsResponse(
                header = header,
                results = results,
                news = news,
                backgroundColor = backgroundColor,
                relatedCategoryId = relatedCategoryId,
            )
    }

    @Suppress("unused")
    override fun toJson(writer: JsonWriter,
            value: ElectionsResultsResponse?) {
        // A null response is rejected; wrap with nullSafe() to write JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written even when their property is null; whether null pairs appear in the
        // output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("header")
        nullableElectionsHeaderAdapter.toJson(writer, value.header)
        writer.name("chart")
        nullableElectionsResultsAdapter.toJson(writer, value.results)
        writer.name("news")
        nullableListResponseOfMediaElementAdapter.toJson(writer, value.news)
        writer.name("background_color")
        nullableStringAdapter.toJson(writer, value.backgroundColor)
        writer.name("seeMoreId")
        nullableLongAdapter.toJson(writer, value.relatedCategoryId)
        writer.endObject()
    }
}
