/*
 * Holds an API error's optional code and message as parsed by Moshi, with value equality so two
 * errors are equal when both code and message match.
 */
package pl.zalsavan.info.data.networking.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ApiError {

    var code: Int? = null
    var message: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApiError) return false

        return !(code != other.code ||
                message != other.message)
    }

    override fun hashCode(): Int {
        // A null field hashes as 0.
        var result = code?.hashCode() ?: 0
        result = 31 * result + (message?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ApiError(code=$code, message=$message)"
    }
}
