/*
 * Loads the consent form configuration and stores the consent result. loadConsents sets LOADING
 * and hands the same state to CmpConfigCallback, which receives the Retrofit response.
 * consentsState exposes that state read-only.
 */
package consent

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.CmpConfigCallback
import app.data.CmpDependencies
import app.util.Resource
import consent2.CmpStorage

class ConsentViewModel(
    private val cmpDependencies: CmpDependencies,
    private val cmpStorage: CmpStorage
) : ViewModel() {
    private val state = MutableLiveData<Resource<String>>()
    val consentsState: LiveData<Resource<String>> get() = state

    /** Asks the CMP configuration for the form URL. */
    fun loadConsents(showRejectAll: Boolean) {
        state.value = Resource(Resource.Status.LOADING, null)
        cmpDependencies.apiService.getConfiguration("android").enqueue(CmpConfigCallback(state, cmpDependencies, showRejectAll))
    }

    fun saveTcStringAndVersion(tcString: String, vendorListVersion: Long) {
        // apply() writes to SharedPreferences in the background, so the call returns before the
        // values reach disk.
        cmpStorage.preferences.edit()
            .putString("KEY_TC_STRING", tcString)
            .putLong(CmpStorage.KEY_VENDOR_LIST_VERSION, vendorListVersion)
            .apply()
    }
}
