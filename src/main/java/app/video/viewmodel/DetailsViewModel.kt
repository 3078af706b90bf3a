package app.video.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import app.common.utils.CommonUtils
import app.data.LoadVideoDetails
import app.data.VideoRepository
import app.refresh.NullLiveData
import pb.m0_2

class DetailsViewModel(videoRepository: VideoRepository) : ViewModel() {

    val videoIdLiveData = MutableLiveData<Long?>()
    /**
     * Each new id replaces the previous details source, and a null id switches to NullLiveData
     * instead of loading.
     */
    val videoMetadata = videoIdLiveData.switchMap { id: Long? ->
        if (null == id) {
            NullLiveData()
        } else CommonUtils.liveData(
            m0_2.b,
            LoadVideoDetails(videoRepository, id)
        )
    }
}
