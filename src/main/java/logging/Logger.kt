package logging

import android.util.Log

/** The app's one logger: debug messages to the platform log. */
object Logger {
    private const val TAG = "Wilno"

    @JvmStatic
    fun log(message: String) {
        Log.d(TAG, message)
    }

    /**
     * Same as log: both write at debug level under the tag Wilno.
     */
    @JvmStatic
    fun debug(message: String) = log(message)
}
