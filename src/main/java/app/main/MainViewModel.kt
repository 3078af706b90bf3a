package app.main

import androidx.lifecycle.ViewModel
import app.network.NetworkConnectionLiveData

class MainViewModel(
    val networkConnectionLiveData: NetworkConnectionLiveData
) : ViewModel() {

    var initialized = true
    /**
     * 0 is the read tab, 1 the watch tab; MainFragment updates no view for other values.
     */
    var selectedTab = 0
}
