package app.data

import androidx.lifecycle.j0_2
import app.network2.ApiResponseCallback
import resource.Resource
import pl.zalsavan.info.data.pojo.MediaElement
import errors.ErrorHandler

class MediaElementCallback(
    private val liveData: j0_2<Resource<MediaElement>>,
    errorHandler: ErrorHandler
) : ApiResponseCallback<MediaElement>(errorHandler) {

    override fun onError(resource: Resource<MediaElement>) {
        // Errors are passed through unchanged, same as success.
        liveData.k(resource)
    }

    override fun onSuccess(resource: Resource<MediaElement>) {
        liveData.k(resource)
    }
}
