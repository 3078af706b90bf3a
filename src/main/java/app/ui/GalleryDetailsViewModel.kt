/*
 * Turns each gallery id pushed into galleryIdLiveData into a new MediatorLiveData that starts the
 * details request and, after an error, retries when the network reconnects.
 */
package app.ui

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import app.data.ApiServiceHolder
import app.data.GalleryDetailsCallback
import app.util.Resource
import app.network.ConnectionStatus
import app.network.NetworkConnectionLiveData
import app.refresh.NullLiveData
import pl.zalsavan.info.data.pojo.GalleryDetails

internal class GalleryDetailsViewModel(
    repository: ApiServiceHolder,
    networkConnectionLiveData: NetworkConnectionLiveData,
) : ViewModel() {

    val galleryIdLiveData = MutableLiveData<Long?>()

    /**
     * Each assignment builds a fresh mediator, even for the same id, and the previous one is
     * dropped by switchMap; a null id maps to NullLiveData.
     */
    val mediatorLiveData = galleryIdLiveData.switchMap {
        if (it == null) {
            NullLiveData<Resource<GalleryDetails>>()
        } else {
            MediatorLiveData<Resource<GalleryDetails>>().apply {
                val source = MutableLiveData<Resource<GalleryDetails>>().apply {
                    // LOADING is set before the call is enqueued, so observers see loading first.
                    value = Resource(Resource.Status.LOADING, null)
                    repository
                        .apiService
                        .getGalleryDetails(it)
                        .enqueue(GalleryDetailsCallback(this))
                }
                addSource(source, GalleryDetailsObserver(this, source))
                // If status is ERROR and a CONNECTED update arrives, reassigning the same id
                // re-runs switchMap and fetches again.
                addSource(networkConnectionLiveData) { connectionState ->
                    if (value?.status == Resource.Status.ERROR
                        && connectionState?.status == ConnectionStatus.CONNECTED
                    ) {
                        // Reload the gallery once the connection is back
                        galleryIdLiveData.value = galleryIdLiveData.value
                    }
                }
            }
        }
    }
}
