/*
 * Turns a JSON object with the keys "title" and "paragraphs" into a CookieInfo and back. fromJson
 * reads the keys one by one, matches each against the options table by index, and hands the value
 * to the matching field adapter. It then builds the object. toJson writes both keys in a fixed
 * order. The title may be null or absent, but paragraphs must be present and non-null.
 */
package pl.zalsavan.info.data.pojo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/** A generated JSON adapter for reading and writing [CookieInfo] */
class CookieInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CookieInfo>() {
    /**
     * The position of each name is the index that selectName returns, so 0 must stay title and 1
     * must stay paragraphs to match the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "paragraphs")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "title")
    
    /**
     * Looked up by the parameterized type List<String>; the last argument is the property name
     * Moshi uses in its error messages.
     */
    private val listOfStringAdapter: JsonAdapter<MutableList<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "paragraphs")
    
    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): CookieInfo {
        var title: String? = null
        var paragraphs: MutableList<String>? = null
        
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the option index of the next key, or -1 when the key is not in
            // options.
            when (reader.selectName(options)) {
                0 -> {
                    title = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    paragraphs = listOfStringAdapter.fromJson(reader)
                    // An explicit JSON null fails here at once, while a key that never appears is
                    // caught only after the loop.
                    if (paragraphs == null) {
                        throw Util.unexpectedNull("paragraphs", "paragraphs", reader)
                    }
                }
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields in the
                    // payload do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"title":"x"}, paragraphs is still null here, so missingProperty is thrown instead
        // of a CookieInfo being built.
        return CookieInfo(
            title,
            paragraphs ?: throw Util.missingProperty("paragraphs", "paragraphs", reader)
        )
    }
    
    override fun toJson(writer: JsonWriter, value: CookieInfo?) {
        if (value == null) {
            // Null is refused outright; to write null, a caller must wrap this adapter with
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("paragraphs")
        listOfStringAdapter.toJson(writer, value.paragraphs)
        writer.endObject()
    }
    
    override fun toString(): String {
        return buildString(32) {
            append("GeneratedJsonAdapter(")
            append("CookieInfo")
            append(')')
        }
    }
}
