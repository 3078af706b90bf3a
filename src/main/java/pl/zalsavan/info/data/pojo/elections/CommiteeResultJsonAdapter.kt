/*
 * Reads and writes CommiteeResult JSON objects for Moshi. fromJson scans the object's names and
 * fills two nullable locals. It fails unless both value and committeeId were present and non-null.
 * toJson writes the two fields in the same order as the options table.
 */
package pl.zalsavan.info.data.pojo.elections

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class CommiteeResultJsonAdapter(moshi: Moshi) : JsonAdapter<CommiteeResult>() {
  /**
   * Index 0 is value and index 1 is committeeId, matching the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("value", "committeeId")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
      emptySet(), "value")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "committeeId")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("CommiteeResult").append(')') }

  override fun fromJson(reader: JsonReader): CommiteeResult {
    // Boxed nullable locals let the code tell a key that never appeared apart from one that was
    // read.
    var value_: Float? = null
    var committeeId: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for value throws immediately instead of leaving the local null.
          value_ = floatAdapter.fromJson(reader) ?: throw unexpectedNull("value__", "value",
              reader)
        }
        1 -> {
          committeeId = longAdapter.fromJson(reader) ?: throw unexpectedNull("committeeId",
              "committeeId", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"value": 12.5} fails here because committeeId was never set.
    return CommiteeResult(
        value = value_ ?: throw missingProperty("value__", "value", reader),
        committeeId = committeeId ?: throw missingProperty("committeeId", "committeeId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CommiteeResult?) {
    // Null results are rejected; wrap the adapter with nullSafe() to write them.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("value")
    floatAdapter.toJson(writer, value_.value)
    writer.name("committeeId")
    longAdapter.toJson(writer, value_.committeeId)
    writer.endObject()
  }
}
