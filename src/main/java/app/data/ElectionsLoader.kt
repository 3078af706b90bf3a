package app.data

import androidx.lifecycle.j0_2
import resource.Resource
import pl.zalsavan.info.data.pojo.elections.ElectionsResultsResponse
import errors.ErrorHandler
import api.MediaApi

class ElectionsLoader(
    private val apiService: MediaApi,
    private val errorHandler: ErrorHandler
) {

    fun load(): j0_2<Resource<ElectionsResultsResponse>> {
        val liveData = j0_2<Resource<ElectionsResultsResponse>>()
        // Observers see LOADING before the enqueued call can report back.
        liveData.k(Resource<ElectionsResultsResponse>(Resource.Status.LOADING, null))
        val call = apiService.getElection()
        call.enqueue(ElectionsResultsCallback(liveData, errorHandler))
        return liveData
    }
}
