/*
 * Converts GalleryImage to and from JSON with Moshi. Each key is matched against a fixed options
 * list and its value is read with the adapter for that property's type. The object is built only
 * after the whole JSON object has been read. id, width and height are required, while the two
 * strings may be null or absent.
 */
package pl.zalsavan.info.data.pojo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class GalleryImageJsonAdapter(moshi: Moshi) : JsonAdapter<GalleryImage>() {
  /**
   * The order of these names sets the indexes that selectName returns in fromJson, so reordering
   * them breaks the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_id", "image_url", "title",
      "org_width", "org_height")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "imageUrl")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "imgWidth")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("GalleryImage").append(')')
    }

  override fun fromJson(reader: JsonReader): GalleryImage {
    var id: Long? = null
    var imageUrl: String? = null
    var title: String? = null
    var imgWidth: Int? = null
    var imgHeigth: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value; -1 means the key is not in options.
      when (reader.selectName(options)) {
        // An explicit JSON null for a required number throws at once, naming both the property and
        // its JSON key.
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "_id", reader)
        1 -> imageUrl = nullableStringAdapter.fromJson(reader)
        2 -> title = nullableStringAdapter.fromJson(reader)
        3 -> imgWidth = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imgWidth",
            "org_width", reader)
        4 -> imgHeigth = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imgHeigth",
            "org_height", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A required field still null here was absent from the input, so building throws instead of
    // using a default.
    return GalleryImage(
        id = id ?: throw Util.missingProperty("id", "_id", reader),
        imageUrl = imageUrl,
        title = title,
        imgWidth = imgWidth ?: throw Util.missingProperty("imgWidth", "org_width", reader),
        imgHeigth = imgHeigth ?: throw Util.missingProperty("imgHeigth", "org_height", reader)
    )
  }

  /**
   * Writes all five keys in options order, passing nullable strings to their adapter unchanged.
   */
  override fun toJson(writer: JsonWriter, value_: GalleryImage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_id")
    longAdapter.toJson(writer, value_.id)
    writer.name("image_url")
    nullableStringAdapter.toJson(writer, value_.imageUrl)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("org_width")
    intAdapter.toJson(writer, value_.imgWidth)
    writer.name("org_height")
    intAdapter.toJson(writer, value_.imgHeigth)
    writer.endObject()
  }
}
