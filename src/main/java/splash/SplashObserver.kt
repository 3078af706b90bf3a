/*
 * Feeds the MediatorLiveData behind the splash result, mapping each Resource status to a
 * SplashResult or to no change.
 */
package splash

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.util.Resource

/** Turns the vendor-list check into the splash result; loading publishes nothing. */
class SplashObserver(
    private val viewModel: SplashViewModel,
    private val result: MediatorLiveData<SplashViewModel.SplashResult>
) : Observer<Resource<Boolean>> {
    /**
     * Sets value directly, so this must run on the main thread, where LiveData delivers observer
     * calls.
     */
    override fun onChanged(value: Resource<Boolean>) {
        when (value.status) {
            // Only a literal true passes, so a success with null data gives false.
            Resource.Status.SUCCESS -> result.value = SplashViewModel.SplashResult(value.data == true)
            // An error publishes the same result as a false success.
            Resource.Status.ERROR -> result.value = SplashViewModel.SplashResult(false)
            Resource.Status.LOADING -> Unit
        }
    }
}
