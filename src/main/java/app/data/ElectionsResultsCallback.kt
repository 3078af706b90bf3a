/*
 * Publishes to liveData the elections result that ApiResponseCallback sorts into success or error.
 * A success is forwarded as it is; an error is rebuilt as ERROR with the same data and code.
 */
package app.data

import androidx.lifecycle.MutableLiveData
import app.network2.ApiResponseCallback
import app.util.Resource
import pl.zalsavan.info.data.pojo.elections.ElectionsResultsResponse
import app.error2.ErrorHandler

class ElectionsResultsCallback(
    private val liveData: MutableLiveData<Resource<ElectionsResultsResponse>>,
    errorHandler: ErrorHandler
) : ApiResponseCallback<ElectionsResultsResponse>(errorHandler) {

    override fun onError(resource: Resource<ElectionsResultsResponse>) {
        // A null message becomes an empty string.
        val message = resource.message ?: ""
        val errorResource = Resource<ElectionsResultsResponse>(
            Resource.Status.ERROR,
            message,
            resource.data,
            resource.errorCode
        )
        // Unlike the other callbacks, this publishes with postValue instead of setValue.
        liveData.postValue(errorResource)
    }

    override fun onSuccess(resource: Resource<ElectionsResultsResponse>) {
        // postValue may run on any thread; values posted before the main thread handles them
        // collapse into the last one.
        liveData.postValue(resource)
    }
}
