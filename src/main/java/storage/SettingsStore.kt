/*
 * Holds the SharedPreferences file named SETTINGS, opened in private mode once when the store is
 * built.
 */
package storage

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

/** The app's settings file. */
class SettingsStore(application: Application) {
    val preferences: SharedPreferences = application.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE)
}
