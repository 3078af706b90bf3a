/*
 * Turns the id set on videoIdLiveData into observable video details. Each new id switches to a
 * freshly built loading LiveData, and a null id switches to NullLiveData.
 */
package app.video.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import app.data.loadVideoDetails
import app.data.VideoRepository
import app.refresh.NullLiveData

class DetailsViewModel(videoRepository: VideoRepository) : ViewModel() {

    val videoIdLiveData = MutableLiveData<Long?>()
    val videoMetadata = videoIdLiveData.switchMap { id: Long? ->
        if (null == id) {
            NullLiveData()
        } else liveData {
            loadVideoDetails(videoRepository, id)
        }
    }
}
