package app.data

import androidx.lifecycle.MutableLiveData
import api.MediaApi
import api.VideoDataApi
import app.model.ChannelItem
import app.network2.ErrorHandler
import app.util.Resource
import app.util.Resource.Status.LOADING

internal class VideoRepository {

    /**
     * These must be assigned before any load call, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var apiService: MediaApi
    lateinit var tokenizerApiService: VideoDataApi
    lateinit var defaultErrorHandler: ErrorHandler

    fun loadLiveStreams(): MutableLiveData<Resource<List<ChannelItem>>> {
        val liveData = MutableLiveData<Resource<List<ChannelItem>>>()
        // LOADING is set before enqueue, so the callback's result always replaces it.
        liveData.value = Resource<List<ChannelItem>>(LOADING, null)
        apiService.getLiveEpg().enqueue(VideoDetailsCallback(liveData, defaultErrorHandler))
        return liveData
    }

}
