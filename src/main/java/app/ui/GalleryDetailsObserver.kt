/*
 * Copies each Resource from source into the mediator and detaches source once it reports SUCCESS
 * or ERROR. Any later value from source is then ignored, while LOADING keeps it attached.
 */
package app.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.util.Resource
import pl.zalsavan.info.data.pojo.GalleryDetails

internal class GalleryDetailsObserver(
    private val liveData: MediatorLiveData<Resource<GalleryDetails>>,
    private val source: LiveData<Resource<GalleryDetails>>,
) : Observer<Resource<GalleryDetails>> {

    override fun onChanged(resource: Resource<GalleryDetails>) {
        liveData.postValue(resource)

        when (resource.status) {
            Resource.Status.SUCCESS, Resource.Status.ERROR -> liveData.removeSource(source)
            else -> {
                // Do nothing
            }
        }
    }
}
