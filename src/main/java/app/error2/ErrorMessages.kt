/*
 * Contract for turning networking outcomes into displayable error text.
 */
package app.error2

import retrofit2.Response

interface ErrorMessages {
    fun defaultMessage(): String
    fun messageFor(t: Throwable): String
    fun messageForResponse(response: Response<*>): String
}
