/*
 * Hands the settings screen a NetworkConnectionLiveData to observe and holds no other state.
 */
package settings

import androidx.lifecycle.ViewModel
import app.network.NetworkConnectionLiveData

class SettingsViewModel(val networkConnectionLiveData: NetworkConnectionLiveData) : ViewModel()
