/*
 * Starts the elections request and returns LiveData that first holds LOADING.
 * ElectionsResultsCallback later posts the result or the error, so observers see LOADING and then
 * one outcome.
 */
package app.data

import androidx.lifecycle.MutableLiveData
import app.util.Resource
import pl.zalsavan.info.data.pojo.elections.ElectionsResultsResponse
import app.error2.ErrorHandler
import api.MediaApi

class ElectionsLoader(
    private val apiService: MediaApi,
    private val errorHandler: ErrorHandler
) {

    fun load(): MutableLiveData<Resource<ElectionsResultsResponse>> {
        val liveData = MutableLiveData<Resource<ElectionsResultsResponse>>()
        // Setting the value, not posting it, means load must be called on the main thread.
        liveData.value = Resource<ElectionsResultsResponse>(Resource.Status.LOADING, null)
        val call = apiService.getElection()
        call.enqueue(ElectionsResultsCallback(liveData, errorHandler))
        return liveData
    }
}
