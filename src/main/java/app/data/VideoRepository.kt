/*
 * Gives access to video data through LiveData: one call for the live channel list and one for the
 * live stream's details.
 */
package app.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import api.MediaApi
import api.VideoDataApi
import epg.ChannelItem
import app.error2.ErrorHandler
import app.util.Resource
import app.util.Resource.Status.LOADING
import pl.zalsavan.info.data.pojo.video.Video

class VideoRepository {

    /**
     * All three fields must be set before any load method runs, or the first access throws.
     */
    lateinit var apiService: MediaApi
    lateinit var tokenizerApiService: VideoDataApi
    lateinit var errorHandler: ErrorHandler

    fun loadLiveStreams(): MutableLiveData<Resource<List<ChannelItem>>> {
        val liveData = MutableLiveData<Resource<List<ChannelItem>>>()
        liveData.value = Resource<List<ChannelItem>>(LOADING, null)
        // The request runs asynchronously, so the caller first sees LOADING and receives the
        // result later through the callback.
        apiService.getLiveEpg().enqueue(VideoDetailsCallback(liveData, errorHandler))
        return liveData
    }

    /**
     * The builder runs the loader only while the result is observed.
     */
    fun loadLiveStreamDetails(): LiveData<Resource<Video>> = liveData { loadLiveStreamDetails(this@VideoRepository) }

}
