package app.main

import androidx.lifecycle.ViewModel
import app.network.NetworkConnectionLiveData
import storage.SettingsStore

class MainViewModel(
    val networkConnectionLiveData: NetworkConnectionLiveData
) : ViewModel() {

    var initialized = true

    lateinit var settingsStore: SettingsStore

    /** Whether the network banner may show (false while a screen is fullscreen). */
    var isForeground = true

    val connectionStatus get() = networkConnectionLiveData
    /**
     * 0 is the read tab, 1 the watch tab; MainFragment updates no view for other values.
     */
    var selectedTab = 0
}
