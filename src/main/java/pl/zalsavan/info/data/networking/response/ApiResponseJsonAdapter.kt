/*
 * Reads and writes the generic ApiResponse envelope as a JSON object with "error" and "data" keys.
 * The constructor receives the concrete type for T, and data is parsed by the adapter Moshi gives
 * for that type, so each instance serves one payload type. The error value goes through the
 * ApiError adapter.
 */
package pl.zalsavan.info.data.networking.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

class ApiResponseJsonAdapter<T>(moshi: Moshi, types: Array<Type>) : JsonAdapter<ApiResponse<T>>() {
    /**
     * Exactly one type argument is accepted because ApiResponse has one type parameter; any other
     * count throws IllegalArgumentException.
     */
    init {
        require(types.size == 1) { "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}" }
    }

    private val options: JsonReader.Options =
        JsonReader.Options.of("error", "data")
    private val nullableApiErrorAdapter: JsonAdapter<ApiError?> =
        moshi.adapter(
            ApiError::class.java,
            emptySet(), "error"
        )
    private val nullableTNullableAnyAdapter: JsonAdapter<T?> =
        moshi.adapter(
            types[0],
            emptySet(), "data"
        )

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): ApiResponse<T> {
        reader.beginObject()
        var error: ApiError? = null
        var data: T? = null
        while (reader.hasNext()) {
            // Unknown keys are skipped, and an absent key leaves its field null; for example
            // {"error":{"code":1}} yields an error with code 1, data null, and isSuccessfull()
            // false.
            when (reader.selectName(options)) {
                0 -> error = nullableApiErrorAdapter.fromJson(reader)
                1 -> data = nullableTNullableAnyAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiResponse(error, data)
    }

    override fun toJson(writer: JsonWriter, value: ApiResponse<T>?) {
        // A null envelope is rejected rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("error")
        nullableApiErrorAdapter.toJson(writer, value.error)
        writer.name("data")
        nullableTNullableAnyAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "ApiResponse" + ")"
    }
}
