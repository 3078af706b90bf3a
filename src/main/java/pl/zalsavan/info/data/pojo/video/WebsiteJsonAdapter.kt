/*
 * Converts Website to and from JSON under the keys "_id" and "title", using nullable long and
 * string adapters. Unknown keys are skipped on read. Because both properties are nullable, an
 * absent or null key leaves its field null, and no missing-property check is made.
 */
package pl.zalsavan.info.data.pojo.video

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WebsiteJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Website>() {
  private val options: JsonReader.Options = JsonReader.Options.of("_id", "title")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "title")

  override fun toString(): String = "GeneratedJsonAdapter(Website)"

  override fun fromJson(reader: JsonReader): Website {
    var id: Long? = null
    var title: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // Unlike in VideoFormatJsonAdapter, a JSON null is accepted here and stored as null.
        0 -> id = nullableLongAdapter.fromJson(reader)
        1 -> title = nullableStringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return Website(
        id = id,
        title = title
    )
  }

  /**
   * Both keys are always passed to the writer, and null values are handed to the nullable
   * adapters.
   */
  override fun toJson(writer: JsonWriter, value_: Website?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_id")
    nullableLongAdapter.toJson(writer, value_.id)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.endObject()
  }
}
