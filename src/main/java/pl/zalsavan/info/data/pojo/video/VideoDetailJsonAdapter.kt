/*
 * Converts VideoDetail to and from a JSON object with Moshi's streaming reader and writer. The
 * Moshi instance passed to the constructor provides nested adapters once, and both directions
 * reuse them. fromJson matches each key against a fixed list of names and collects values into
 * local variables. It then builds the object and fails if a required key was never seen. toJson
 * writes every property back under the same key names, in the same order.
 */
package pl.zalsavan.info.data.pojo.video

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

class VideoDetailJsonAdapter(moshi: Moshi) : JsonAdapter<VideoDetail>() {

  /**
   * selectName returns a position in this list, or -1 for an unknown key. The indexes in
   * fromJson's when branches depend on this order, so adding or moving a name means changing those
   * branches too.
   */
  private val options = JsonReader.Options.of(
      "_id",
      "title",
      "lead",
      "type",
      "web_url",
      "image_url",
      "image_16x9_url",
      "release_date",
      "video_data",
      "breadcrumbs",
      "website",
  )

  /**
   * A single Long adapter serves both _id and release_date.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  /**
   * Shared by all six optional string fields.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "title")

  private val videoAccessDataAdapter: JsonAdapter<VideoAccessData> = moshi.adapter(
      VideoAccessData::class.java,
      emptySet(),
      "videoAccessData",
  )

  /**
   * The element type is given through Types because List<Breadcrumbs> loses its type argument at
   * runtime.
   */
  private val nullableListOfBreadcrumbsAdapter = moshi.adapter<List<Breadcrumbs>?>(
      Types.newParameterizedType(List::class.java, Breadcrumbs::class.java),
      emptySet(),
      "breadcrumbs",
  )

  private val nullableWebsiteAdapter: JsonAdapter<Website?> = moshi.adapter(Website::class.java, emptySet(), "website")

  override fun toString(): String = "GeneratedJsonAdapter(VideoDetail)"

  /**
   * Each local starts as null so that a missing key can be told apart after the loop. If a key
   * appears twice, the later value overwrites the earlier one.
   */
  override fun fromJson(reader: JsonReader): VideoDetail {
    var id: Long? = null
    var title: String? = null
    var lead: String? = null
    var type: String? = null
    var web_url: String? = null
    var image_url: String? = null
    var image_16x9_url: String? = null
    var releaseDate: Long? = null
    var videoAccessData: VideoAccessData? = null
    var breadcrumbs: List<Breadcrumbs>? = null
    var website: Website? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for _id throws here, while a missing _id is caught only after the loop.
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "id",
            "_id",
            reader,
        )

        1 -> title = nullableStringAdapter.fromJson(reader)
        2 -> lead = nullableStringAdapter.fromJson(reader)
        3 -> type = nullableStringAdapter.fromJson(reader)
        4 -> web_url = nullableStringAdapter.fromJson(reader)
        5 -> image_url = nullableStringAdapter.fromJson(reader)
        6 -> image_16x9_url = nullableStringAdapter.fromJson(reader)
        7 -> releaseDate = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "releaseDate",
            "release_date",
            reader,
        )

        8 -> videoAccessData = videoAccessDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "videoAccessData",
            "video_data",
            reader,
        )

        9 -> breadcrumbs = nullableListOfBreadcrumbsAdapter.fromJson(reader)
        10 -> website = nullableWebsiteAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The required fields are checked in argument order: id, then releaseDate, then
    // videoAccessData. The first missing one throws. Optional fields that never appeared stay
    // null.
    return VideoDetail(
        id = id ?: throw Util.missingProperty("id", "_id", reader),
        title = title,
        lead = lead,
        type = type,
        web_url = web_url,
        image_url = image_url,
        image_16x9_url = image_16x9_url,
        releaseDate = releaseDate ?: throw Util.missingProperty("releaseDate", "release_date", reader),
        videoAccessData = videoAccessData ?: throw Util.missingProperty(
            "videoAccessData",
            "video_data",
            reader,
        ),
        breadcrumbs = breadcrumbs,
        website = website,
    )
  }

  override fun toJson(writer: JsonWriter, value_: VideoDetail?) {
    // A null top-level value is rejected here. Callers must wrap the adapter with nullSafe() to
    // allow it.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Every key is written in the same order as the options list. Null optional values are passed
    // on to the nested adapters.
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
    writer.name("image_url")
    nullableStringAdapter.toJson(writer, value_.image_url)
    writer.name("image_16x9_url")
    nullableStringAdapter.toJson(writer, value_.image_16x9_url)
    writer.name("release_date")
    longAdapter.toJson(writer, value_.releaseDate)
    writer.name("video_data")
    videoAccessDataAdapter.toJson(writer, value_.videoAccessData)
    writer.name("breadcrumbs")
    nullableListOfBreadcrumbsAdapter.toJson(writer, value_.breadcrumbs)
    writer.name("website")
    nullableWebsiteAdapter.toJson(writer, value_.website)
    writer.endObject()
  }
}
