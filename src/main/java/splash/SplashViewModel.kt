/*
 * Requests the consent vendor list version when resultLiveData is first read, and exposes the
 * outcome as SplashResult values through a mediator. ConsentsCallback fills a Resource LiveData
 * that starts as LOADING, and SplashObserver receives each update together with the mediator.
 */
package splash

import android.os.Handler
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import consent2.CmpStorage
import app.util.Resource
import consents.ConsentsCallback
import app.data.CmpDependencies as ConsentsRepository

class SplashViewModel(
    private val consentsRepository: ConsentsRepository,
    private val cmpStorage: CmpStorage
) : ViewModel() {
    data class SplashResult(
        val isVendorsValid: Boolean
    )

    private val handler = Handler()

    /**
     * Because the value is lazy, the request is sent only once, however many observers read it.
     */
    val resultLiveData by lazy {
        val resultMediatorLiveData = MediatorLiveData<SplashResult>()

        val consentsLiveData = MutableLiveData<Resource<Boolean>>().also {
            // LOADING is set before enqueueing so that observers see a state before any response
            // arrives.
            it.value = Resource(Resource.Status.LOADING, null)
            consentsRepository.apiService.getVendorListVersion().enqueue(ConsentsCallback(it, cmpStorage))
        }

        resultMediatorLiveData.addSource(
            consentsLiveData,
            SplashObserver(this, resultMediatorLiveData)
        )

        resultMediatorLiveData
    }

    override fun onCleared() {
        // Drops any pending callbacks and messages posted to handler once the ViewModel is
        // cleared.
        handler.removeCallbacksAndMessages(null)
    }
}
