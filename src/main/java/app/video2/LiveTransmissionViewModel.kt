/*
 * Backs the live-transmission screen with three streams: the live stream details in videoResult,
 * the programme guide in listResult, and a paged media grid built from a paging source factory.
 * init and reload attach repository sources that detach after SUCCESS or ERROR. init also feeds
 * the guide from a MediaListLoadTask given a five-minute interval. Several public properties are
 * aliases over the same LiveData.
 */
package app.video2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import epg.ChannelItem
import app.data.RetryMediaLoadAction
import app.data.MediaListLoadTask
import app.data.MediaLoadAfterStateGetter
import app.data.MediaInitialStateGetter
import app.data.InvalidateMediaSourceAction
import app.data.VideoRepository
import app.data.state.Listing
import app.util.Resource
import paging.MediaPagingSourceFactory
import pl.zalsavan.info.data.pojo.MediaElement
import pl.zalsavan.info.data.pojo.video.Video
import java.util.concurrent.TimeUnit

class LiveTransmissionViewModel(private val videoRepository: VideoRepository) : ViewModel() {

    companion object {
        private val REFRESH_INTERVAL_MS = TimeUnit.MINUTES.toMillis(5)
    }

    private val sourceFactory = MediaPagingSourceFactory(videoRepository.apiService)

    /**
     * Loads pages of 20 with a first load of 40 and no placeholders, and asks for the next page
     * when 10 unseen items remain.
     */
    private val config = PagedList.Config.Builder()
        .setPageSize(20)
        .setPrefetchDistance(10)
        .setInitialLoadSizeHint(40)
        .setEnablePlaceholders(false)
        .build()
    val pagedList = LivePagedListBuilder(
        sourceFactory, config
    ).build()

    private val sourceLiveData = sourceFactory.sourceLiveData

    /**
     * switchMap follows whichever paging source is current, so after a refresh these states come
     * from the new source.
     */
    val isLoading = sourceLiveData.switchMap(MediaLoadAfterStateGetter.INSTANCE)
    val isEmpty = sourceLiveData.switchMap(MediaInitialStateGetter.INSTANCE)

    val mediaPager: Listing<MediaElement> = Listing(
        pagedList = pagedList,
        networkState = isLoading,
        refreshState = isEmpty,
        refresh = InvalidateMediaSourceAction(sourceFactory),
        retry = RetryMediaLoadAction(sourceFactory)
    )
    
    val videoResult = MediatorLiveData<Resource<Video>>()
    val listResult = MediatorLiveData<Resource<List<ChannelItem>>>()

    /** What the watch tab and its player read. */
    val liveData: LiveData<Resource<Video>> get() = videoResult
    val loadState: LiveData<Resource<Video>> get() = videoResult
    /**
     * Keeps only the data and drops the status, so the value is null for any resource without
     * data.
     */
    val epg: LiveData<List<ChannelItem>?> = listResult.map { it.data }
    val videos get() = pagedList
    val videoPager get() = mediaPager
    /**
     * True only for an ERROR resource with code 404, while loading states and other errors give
     * false.
     */
    val noTransmission: LiveData<Boolean> = videoResult.map { it.status == Resource.Status.ERROR && it.errorCode == 404 }
    val fullscreen = MutableLiveData<Boolean>()

    /** Loads the live details, the programme guide and the video grid again. */
    fun reload() {
        observeVideo()
        observeEpg()
        mediaPager.refresh()
    }

    fun observeVideo() {
        val localResult = videoRepository.loadLiveStreamDetails()
        videoResult.addSource(localResult) { newData ->
            videoResult.value = newData
            // Staying attached through non-final statuses lets loading updates reach observers,
            // and removing the source on SUCCESS or ERROR makes each load run once.
            when (newData.status) {
                Resource.Status.SUCCESS, Resource.Status.ERROR -> videoResult.removeSource(localResult)
                else -> {
                }
            }
        }
    }

    init {
        // The repository calls run at construction, but MediatorLiveData passes their values on
        // only while it has an active observer.
        observeVideo()
        observeEpg()

        val task = MediaListLoadTask(REFRESH_INTERVAL_MS, videoRepository)
        // Every task emission is wrapped as SUCCESS, so the task never reports loading or ERROR to
        // the guide.
        listResult.addSource(task) {
            listResult.value = Resource(Resource.Status.SUCCESS, it)
        }
    }

    private fun observeEpg() {
        val localResult = videoRepository.loadLiveStreams()
        listResult.addSource(localResult) { newData ->
            listResult.value = newData
            when (newData.status) {
                Resource.Status.SUCCESS, Resource.Status.ERROR -> listResult.removeSource(localResult)
                else -> {
                }
            }
        }
    }
}
