/*
 * Opens the private "TC_CONFIG" preferences file that holds consent data, and names the key used
 * for the vendor list version.
 */
package consent2

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

/**
 * Storage of TC string.
 */
class CmpStorage(
    application: Application,
) {
    val preferences: SharedPreferences = application.getSharedPreferences("TC_CONFIG", Context.MODE_PRIVATE)

    companion object {
        const val KEY_VENDOR_LIST_VERSION = "KEY_VENDOR_LIST_VERSION"
    }
}
