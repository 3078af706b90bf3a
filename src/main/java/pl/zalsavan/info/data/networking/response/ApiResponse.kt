/*
 * Wraps an API reply's optional error and optional payload; success means only that no error
 * object came back, even when data is null.
 */
package pl.zalsavan.info.data.networking.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiResponse<T>(@Json(name = "error") var error: ApiError?, @Json(name = "data") var data: T?) {
   /**
     * True when the response carries no error.
     */
    fun isSuccessfull() : Boolean {
      return error==null
    }
}
