/*
 * Publishes the article Resource unchanged to liveData, whether ApiResponseCallback reports
 * success or error; because it uses setValue, callbacks must arrive on the main thread.
 */
package app.data

import androidx.lifecycle.MutableLiveData
import app.network2.ApiResponseCallback
import app.util.Resource
import pl.zalsavan.info.data.pojo.MediaElement
import app.error2.ErrorHandler

class MediaElementCallback(
    private val liveData: MutableLiveData<Resource<MediaElement>>,
    errorHandler: ErrorHandler
) : ApiResponseCallback<MediaElement>(errorHandler) {

    override fun onError(resource: Resource<MediaElement>) {
        liveData.value = resource
    }

    override fun onSuccess(resource: Resource<MediaElement>) {
        liveData.value = resource
    }
}
