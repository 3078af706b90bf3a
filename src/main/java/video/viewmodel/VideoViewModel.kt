/*
 * Holds the live stream details and the channel list as LiveData for video screens. Construction
 * calls loadVideo and feeds videoListLiveData from two sources. One is a one-shot live stream
 * load. The other is a MediaListLoadTask that refreshes every five minutes. Both write the same
 * LiveData, so the most recent emission wins.
 */
package video.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import app.data.MediaListLoadTask
import app.data.VideoRepository
import app.util.Resource
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import epg.ChannelItem
import pl.zalsavan.info.data.pojo.video.Video

class VideoViewModel @Inject constructor(private val videoRepository: VideoRepository) : ViewModel() {
    val videoLiveData = MediatorLiveData<Resource<Video>>()
    val videoListLiveData = MediatorLiveData<Resource<List<ChannelItem>>>()

    companion object {
        // Five minutes, which is 300000 ms.
        val REFRESH_INTERVAL_MS = TimeUnit.MINUTES.toMillis(5L)
    }

    init {
        loadVideo()

        val liveStreams = videoRepository.loadLiveStreams()
        videoListLiveData.addSource(liveStreams) { resource: Resource<List<ChannelItem>> ->
            videoListLiveData.value = resource
            // Stop following the source once it has finished loading.
            if (resource.status == Resource.Status.SUCCESS || resource.status == Resource.Status.ERROR) {
                videoListLiveData.removeSource(liveStreams)
            }
        }

        val mediaList = MediaListLoadTask(REFRESH_INTERVAL_MS, videoRepository)
        // Each refresh is wrapped as SUCCESS. This source is never removed, so it keeps replacing
        // the list after the first load finishes.
        videoListLiveData.addSource(mediaList) { channels: List<ChannelItem> ->
            videoListLiveData.value = Resource(Resource.Status.SUCCESS, channels)
        }
    }

    /**
     * Each call adds a new repository source. A source is dropped only after it reaches SUCCESS or
     * ERROR, so a second call can run alongside a source that is still loading.
     */
    fun loadVideo() {
        val liveStreamDetails = videoRepository.loadLiveStreamDetails()
        videoLiveData.addSource(liveStreamDetails) { resource: Resource<Video> ->
            videoLiveData.value = resource
            // Stop following the source once it has finished loading.
            if (resource.status == Resource.Status.SUCCESS || resource.status == Resource.Status.ERROR) {
                videoLiveData.removeSource(liveStreamDetails)
            }
        }
    }
}
