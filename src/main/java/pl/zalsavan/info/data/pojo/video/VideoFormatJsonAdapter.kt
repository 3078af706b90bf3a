/*
 * Converts VideoFormat objects to and from JSON objects with seven keys. On read, each key is
 * parsed into a local variable through one of three shared adapters for strings, booleans and
 * longs. mask0 records which of the four defaulted properties appeared in the JSON. That mask then
 * picks either the primary constructor or a defaults constructor found by reflection and cached in
 * constructorRef. On write, all seven keys are emitted in a fixed order.
 */
package pl.zalsavan.info.data.pojo.video

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VideoFormatJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VideoFormat>() {
  /**
   * The order of these names sets the index that selectName returns, so it must match the when
   * branches in fromJson: 0 is url and 6 is downloadable.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("url", "adaptive", "mimeType",
      "totalBitrate", "audioBitrate", "videoBitrate", "downloadable")

  /**
   * One String adapter serves both url and mimeType; in the same way, booleanAdapter serves
   * adaptive and downloadable, and longAdapter serves the three bitrates.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "url")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "adaptive")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "totalBitrate")

  @Volatile
  private var constructorRef: Constructor<VideoFormat>? = null

  override fun toString(): String = "GeneratedJsonAdapter(VideoFormat)"

  override fun fromJson(reader: JsonReader): VideoFormat {
    var url: String? = null
    var adaptive: Boolean? = null
    var mimeType: String? = null
    // Non-null starting values mean newInstance never receives null for a primitive parameter.
    var totalBitrate: Long? = 0L
    var audioBitrate: Long? = 0L
    var videoBitrate: Long? = 0L
    var downloadable: Boolean? = false
    // Each cleared bit marks a defaulted property that was read from the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Keys not in options are skipped along with their values, whatever the value's shape,
          // instead of failing the read.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null for any of the seven keys throws, even for the properties that
        // have defaults.
        0 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        1 -> adaptive = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adaptive",
            "adaptive", reader)
        2 -> mimeType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mimeType",
            "mimeType", reader)
        3 -> {
          totalBitrate = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalBitrate",
              "totalBitrate", reader)
          // Clears bit 3; the branches below clear bits 4, 5 and 6 for audioBitrate, videoBitrate
          // and downloadable.
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          audioBitrate = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("audioBitrate",
              "audioBitrate", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          videoBitrate = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("videoBitrate",
              "videoBitrate", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          downloadable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("downloadable",
              "downloadable", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
      }
    }
    reader.endObject()
    // All defaulted properties were present, so the primary constructor can be used.
    return if (mask0 == 0xffffff87.toInt()) {
      // Reached only when bits 3 to 6 of mask0 are all cleared; a missing url, adaptive or
      // mimeType still throws missingProperty.
      VideoFormat(
          url = url ?: throw Util.missingProperty("url", "url", reader),
          adaptive = adaptive ?: throw Util.missingProperty("adaptive", "adaptive", reader),
          mimeType = mimeType ?: throw Util.missingProperty("mimeType", "mimeType", reader),
          totalBitrate = totalBitrate!!,
          audioBitrate = audioBitrate!!,
          videoBitrate = videoBitrate!!,
          downloadable = downloadable!!
      )
    } else {
      // Kotlin's synthetic defaults constructor takes the seven values, then the mask and a
      // marker, and uses the declared default for each defaulted parameter whose bit is still set.
      // For example, JSON without videoBitrate leaves mask0 at 0xffffffa7 with bit 5 set, so
      // videoBitrate gets its default.
      val localConstructor: Constructor<VideoFormat> = this.constructorRef ?:
          VideoFormat::class.java.getDeclaredConstructor(
          String::class.java, Boolean::class.javaPrimitiveType, String::class.java,
          Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          url ?: throw Util.missingProperty("url", "url", reader),
          adaptive ?: throw Util.missingProperty("adaptive", "adaptive", reader),
          mimeType ?: throw Util.missingProperty("mimeType", "mimeType", reader),
          totalBitrate,
          audioBitrate,
          videoBitrate,
          downloadable,
          mask0,
          null
      )
    }
  }

  /**
   * Writes all seven keys in the order of options; a null value throws, so writing nullable values
   * needs the nullSafe wrapper.
   */
  override fun toJson(writer: JsonWriter, value_: VideoFormat?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("adaptive")
    booleanAdapter.toJson(writer, value_.adaptive)
    writer.name("mimeType")
    stringAdapter.toJson(writer, value_.mimeType)
    writer.name("totalBitrate")
    longAdapter.toJson(writer, value_.totalBitrate)
    writer.name("audioBitrate")
    longAdapter.toJson(writer, value_.audioBitrate)
    writer.name("videoBitrate")
    longAdapter.toJson(writer, value_.videoBitrate)
    writer.name("downloadable")
    booleanAdapter.toJson(writer, value_.downloadable)
    writer.endObject()
  }
}
