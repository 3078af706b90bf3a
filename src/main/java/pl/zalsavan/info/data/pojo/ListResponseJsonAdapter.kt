/*
 * Reads and writes ListResponse<T> for any element type T, taking that type at construction to
 * build an adapter for List<T>. fromJson records which keys appeared in a bit mask. When both keys
 * appeared it calls the normal constructor; otherwise it passes the mask to the Kotlin defaults
 * constructor, which is found by reflection once and then cached.
 */
package pl.zalsavan.info.data.pojo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type

@Suppress("RedundantNullableReturnType")
internal class ListResponseJsonAdapter<T : Any>(moshi: Moshi,
                                                types: Array<Type>) : JsonAdapter<ListResponse<T>>() {
      /**
       * Moshi passes the type arguments here; for ListResponse<GalleryImage> the array is
       * [GalleryImage], so any other length is rejected.
       */
      init {
        require(types.size == 1) {
          "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
        }
      }

      private val options: JsonReader.Options = JsonReader.Options.of("items", "total_count")

      private val nullableListOfTNullableAnyAdapter: JsonAdapter<List<T>> =
         moshi.adapter(Types.newParameterizedType(List::class.java, types[0]), emptySet(), "items")

      /**
       * The boxed Integer type lets a JSON null reach totalCount instead of failing.
       */
      private val nullableIntAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaObjectType,
          emptySet(), "totalCount"
      )

@Volatile
      private var constructorRef: Constructor<ListResponse<T>>? = null

      override fun toString(): String = buildString(34) {
          append("GeneratedJsonAdapter(").append("ListResponse").append(')')
        }

      override fun fromJson(reader: JsonReader): ListResponse<T> {
        var items: List<T>? = null
        var totalCount: Int? = null
        // All bits start set; bit 0 is cleared when "items" is read and bit 1 when "total_count"
        // is read, even if the value was null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
          when (reader.selectName(options)) {
            0 -> {
              items = nullableListOfTNullableAnyAdapter.fromJson(reader)
              mask0 = mask0 and 1.inv()
            }
            1 -> {
              totalCount = nullableIntAdapter.fromJson(reader)
              mask0 = mask0 and 2.inv()
            }
            -1 -> {
              // Unknown name, skip it.
              reader.skipName()
              reader.skipValue()
            }
          }
        }
        reader.endObject()
        // Both keys present leaves mask0 at 0xfffffffc (-4). With only "items" it is 0xfffffffe
        // (-2): bit 1 stays set, so the defaults constructor uses the default for totalCount.
        if (mask0 == 0xfffffffc.toInt()) {
          // All parameters with defaults are set, invoke the constructor directly
          return ListResponse(items, totalCount)
        } else {
          // Reflectively invoke the synthetic defaults constructor
          val localConstructor: Constructor<ListResponse<T>> = this.constructorRef ?:
              (ListResponse::class.java.getDeclaredConstructor(java.util.List::class.java,
              Int::class.javaObjectType,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER) as Constructor<ListResponse<T>>).also {
              // Two threads may both look up and store the constructor; each finds an equivalent
              // one, so either stored value works.
              this.constructorRef = it }
          // The trailing null fills the marker parameter that only the defaults constructor has.
          return localConstructor.newInstance(items, totalCount, mask0, null)
        }
      }

      override fun toJson(writer: JsonWriter, value_: ListResponse<T>?) {
        if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        nullableListOfTNullableAnyAdapter.toJson(writer, value_.items)
        writer.name("total_count")
        nullableIntAdapter.toJson(writer, value_.totalCount)
        writer.endObject()
      }
}
