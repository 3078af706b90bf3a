package preferences

import android.app.Application
import storage.SettingsStore

/** Access to the app's settings for the application scope. */
class PreferencesRepository(val application: Application, val settingsStore: SettingsStore)
