/*
 * Converts Commitee objects to and from JSON objects for Moshi. fromJson reads each name once,
 * matches it by index against the options table, keeps each value in a local variable, and builds
 * the Commitee only after the closing brace. toJson writes all five fields in a fixed order. The
 * long and string adapters are obtained from the Moshi instance once, at construction, and are
 * reused on every call.
 */
package pl.zalsavan.info.data.pojo.elections

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class CommiteeJsonAdapter(moshi: Moshi) : JsonAdapter<Commitee>() {
  /**
   * The order of these names fixes the indices 0 to 4 that selectName returns in fromJson, so
   * reordering them without changing the when branches would put values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_id", "title", "short_title",
      "color", "image")

  /**
   * This is the primitive long adapter; it yields no value for a JSON null, so fromJson turns a
   * null result into an error.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "id")

  /**
   * One nullable string adapter serves all four optional string fields, not just title.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("Commitee").append(')') }

  override fun fromJson(reader: JsonReader): Commitee {
    // Each local stays null until its name is seen; if a name appears twice, the later value wins.
    var id: Long? = null
    var title: String? = null
    var shortTitle: String? = null
    var colorHex: String? = null
    var image: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null for _id fails here, inside the loop.
          id = longAdapter.fromJson(reader) ?: throw unexpectedNull("id", "_id", reader)
        }
        1 -> {
          title = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
          shortTitle = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
          colorHex = nullableStringAdapter.fromJson(reader)
        }
        4 -> {
          image = nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // An absent _id fails only after the whole object has been consumed, while absent string
    // fields simply remain null.
    reader.endObject()
    return Commitee(
        id = id ?: throw missingProperty("id", "_id", reader),
        title = title,
        shortTitle = shortTitle,
        colorHex = colorHex,
        image = image
    )
  }

  override fun toJson(writer: JsonWriter, value_: Commitee?) {
    // Null is rejected here; callers that must write null need the nullSafe() wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_id")
    longAdapter.toJson(writer, value_.id)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("short_title")
    nullableStringAdapter.toJson(writer, value_.shortTitle)
    writer.name("color")
    nullableStringAdapter.toJson(writer, value_.colorHex)
    writer.name("image")
    nullableStringAdapter.toJson(writer, value_.image)
    writer.endObject()
  }
}
