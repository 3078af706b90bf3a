/*
 * Converts MediaCategory to and from JSON with Moshi. Keys are matched by index against a fixed
 * options list. The type field is handed to whatever adapter Moshi supplies for MediaCategoryType.
 * Only id is required, and the other three fields stay null when absent.
 */
package pl.zalsavan.info.data.pojo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class MediaCategoryJsonAdapter(moshi: Moshi) : JsonAdapter<MediaCategory>() {
  /**
   * The index of each name here must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_id", "title", "type", "web_url")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "title")

  private val nullableMediaCategoryTypeAdapter: JsonAdapter<MediaCategoryType> =
      moshi.adapter(pl.zalsavan.info.data.pojo.MediaCategoryType::class.java, emptySet(), "type")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("MediaCategory").append(')')
    }

  override fun fromJson(reader: JsonReader): MediaCategory {
    var id: Long? = null
    var title: String? = null
    var type: pl.zalsavan.info.data.pojo.MediaCategoryType? = null
    var webUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null "_id" throws immediately, while a missing one throws only after the object ends,
        // when the category is built.
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "_id", reader)
        1 -> title = nullableStringAdapter.fromJson(reader)
        // The enum adapter decides how the "type" string maps to a constant.
        2 -> type = nullableMediaCategoryTypeAdapter.fromJson(reader)
        3 -> webUrl = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value also skips nested objects or arrays, so extra fields do not break
          // parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MediaCategory(
        id = id ?: throw Util.missingProperty("id", "_id", reader),
        title = title,
        type = type,
        webUrl = webUrl
    )
  }

  /**
   * Fields are written in options order, and a null title, type or webUrl is passed to its adapter
   * unchanged.
   */
  override fun toJson(writer: JsonWriter, value_: MediaCategory?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_id")
    longAdapter.toJson(writer, value_.id)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("type")
    nullableMediaCategoryTypeAdapter.toJson(writer, value_.type)
    writer.name("web_url")
    nullableStringAdapter.toJson(writer, value_.webUrl)
    writer.endObject()
  }
}
