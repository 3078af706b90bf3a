/*
 * Converts CategoryItemsListResponse to and from a JSON object with the keys items, total_count
 * and header, delegating each value to an adapter from the Moshi instance. fromJson records in a
 * bit mask which keys appeared. When all three were seen it calls the plain constructor. Otherwise
 * it calls Kotlin's default-arguments constructor through reflection, so absent properties take
 * their declared defaults, and it caches that constructor for later calls.
 */
package pl.zalsavan.info.data.pojo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class CategoryItemsListResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CategoryItemsListResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("items", "total_count",
            "header")

    /**
     * The element type is built at runtime because List::class.java alone carries no MediaElement
     * type argument.
     */
    private val nullableListOfMediaElementAdapter: JsonAdapter<List<MediaElement>?> =
            moshi.adapter<List<MediaElement>?>(Types.newParameterizedType(List::class.java,
                    MediaElement::class.java), emptySet(), "items")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
            emptySet(), "totalCount")

    private val nullableCategoryHeaderAdapter: JsonAdapter<CategoryHeader?> =
            moshi.adapter<CategoryHeader?>(CategoryHeader::class.java, emptySet(), "header")

    @Volatile
    private var constructorRef: Constructor<CategoryItemsListResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(CategoryItemsListResponse)"

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): CategoryItemsListResponse {
        var items: List<MediaElement>? = null
        var totalCount: Int? = null
        var header: CategoryHeader? = null
        // Every bit starts set: bit 0 stands for items, bit 1 for totalCount and bit 2 for header,
        // and each key that is read clears its bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    items = nullableListOfMediaElementAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    totalCount = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    header = nullableCategoryHeaderAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // When all three keys are present, only the low three bits are cleared, so mask0 equals
        // 0x7.inv() (-8) and no defaults are needed.
        if (mask0 == 0x7.inv()) {
            return CategoryItemsListResponse(
                    items = items,
                    totalCount = totalCount,
                    header = header
            )
        } else {
            // The parameters are the three properties, then the int mask whose set bits select
            // defaults, then a marker argument passed as null.
            val localConstructor: Constructor<CategoryItemsListResponse> =
                    this.constructorRef ?:
                            CategoryItemsListResponse::class.java.getDeclaredConstructor(
                            List::class.java, Int::class.javaObjectType, CategoryHeader::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it
                            }
            // Example: {"items":[]} clears only bit 0, giving mask0 = -2, so totalCount and header
            // fall back to their defaults.
            return localConstructor.newInstance(
                    items,
                    totalCount,
                    header,
                    mask0,
                    null
            )
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: CategoryItemsListResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        nullableListOfMediaElementAdapter.toJson(writer, value.items)
        writer.name("total_count")
        nullableIntAdapter.toJson(writer, value.totalCount)
        writer.name("header")
        nullableCategoryHeaderAdapter.toJson(writer, value.header)
        writer.endObject()
    }
}
