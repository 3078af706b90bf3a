/*
 * Reads and writes ElectionsChart JSON objects for Moshi. fromJson matches each name against the
 * options table and hands nested arrays to list adapters. Those list adapters use whatever element
 * adapter the Moshi instance supplies for Commitee and CommiteeResult. toJson mirrors this in a
 * fixed order. Every field is nullable, so an empty object {} yields a chart with all four fields
 * null, though the nested element adapters can still throw.
 */
package pl.zalsavan.info.data.pojo.elections

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ElectionsChartJsonAdapter(moshi: Moshi) : JsonAdapter<ElectionsChart>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "description",
      "committees", "results")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  /**
   * This adapter is built from a parameterized List<Commitee> type, so Moshi resolves both the
   * list adapter and its element adapter.
   */
  private val nullableListOfCommiteeAdapter: JsonAdapter<List<Commitee>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Commitee::class.java), emptySet(),
      "committees")

  /**
   * The same approach is used for the results list, with CommiteeResult as the element type.
   */
  private val nullableListOfCommiteeResultAdapter: JsonAdapter<List<CommiteeResult>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CommiteeResult::class.java),
      emptySet(), "results")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ElectionsChart").append(')') }

  override fun fromJson(reader: JsonReader): ElectionsChart {
    var title: String? = null
    var description: String? = null
    var committees: List<Commitee>? = null
    var results: List<CommiteeResult>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Unlike the other adapters, no branch throws here: an explicit null for any key just sets
      // that field to null.
      when (reader.selectName(options)) {
        0 -> {
          title = nullableStringAdapter.fromJson(reader)
        }
        1 -> {
          description = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
          committees = nullableListOfCommiteeAdapter.fromJson(reader)
        }
        3 -> {
          results = nullableListOfCommiteeResultAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No missing-property checks are needed because every constructor parameter accepts null.
    return ElectionsChart(
        title = title,
        description = description,
        committees = committees,
        results = results
    )
  }

  override fun toJson(writer: JsonWriter, value_: ElectionsChart?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("committees")
    // Nested lists are written by the same adapters that read them.
    nullableListOfCommiteeAdapter.toJson(writer, value_.committees)
    writer.name("results")
    nullableListOfCommiteeResultAdapter.toJson(writer, value_.results)
    writer.endObject()
  }
}
