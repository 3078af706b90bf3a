/*
 * Maps networking failures to user-facing text from Android string resources. The resources
 * property must be assigned before any method is called, or reading it throws
 * UninitializedPropertyAccessException.
 */
package app.error2

import retrofit2.Response
import android.content.res.Resources
import java.net.UnknownHostException
import pl.zalsavan.wilno.R

class ErrorHandler : ErrorMessages {

    lateinit var resources: Resources

    override fun defaultMessage(): String =
        resources.getString(R.string.error_networking_default_message)

    /**
     * Only an UnknownHostException gets the no-connection text, and every other throwable gets the
     * default message.
     */
    override fun messageFor(t: Throwable): String = when {
        t is UnknownHostException -> resources.getString(R.string.error_no_connection)
        else -> resources.getString(R.string.error_networking_default_message)
    }

    override fun messageForResponse(response: Response<*>): String =
        resources.getString(R.string.error_networking_default_message)
}
