package app.util

/**
 * A value being loaded: its status, and on error the message and code (API error code, HTTP code,
 * or -1 when no response arrived).
 */
data class Resource<out T>(@JvmField val status: Status, @JvmField val message: String?, @JvmField val data: T?, @JvmField val errorCode: Int?) {

    /**
     * For loading and success values, which carry no message or error code.
     */
    constructor(status: Status, data: T?) : this(status, null, data, null)

    enum class Status { LOADING, SUCCESS, ERROR }
}
