package app.data

import androidx.lifecycle.j0_2
import app.network2.ApiResponseCallback
import resource.Resource
import pl.zalsavan.info.data.pojo.elections.ElectionsResultsResponse
import errors.ErrorHandler

class ElectionsResultsCallback(
    private val liveData: j0_2<Resource<ElectionsResultsResponse>>,
    errorHandler: ErrorHandler
) : ApiResponseCallback<ElectionsResultsResponse>(errorHandler) {

    override fun onError(resource: Resource<ElectionsResultsResponse>) {
        val message = resource.message ?: ""
        // Null message is replaced by an empty string; data and code are passed through.
        val errorResource = Resource<ElectionsResultsResponse>(
            Resource.Status.ERROR,
            message,
            resource.data,
            resource.errorCode
        )
        // Unlike the other callbacks, this uses i instead of k to publish.
        liveData.i(errorResource)
    }

    override fun onSuccess(resource: Resource<ElectionsResultsResponse>) {
        liveData.i(resource)
    }
}
