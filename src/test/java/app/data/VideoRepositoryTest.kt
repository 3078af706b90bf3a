/*
 * Calls the video repository built by the Graph against the stub server for a single video, for
 * the live stream, and for the programme guide. The guide is fetched both as a single load and as
 * a repeating MediaListLoadTask. Video details become player sources through toSources, and the
 * test edits the access and tokenizer data to show when a VAST URL passes through. The periodic
 * task is driven by advancing the main Looper's clock under Robolectric, not by real waiting.
 */
package app.data

import android.app.Application
import android.os.Looper
import androidx.lifecycle.liveData
import app.util.Resource.Status.SUCCESS
import epg.ChannelItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.zalsavan.info.data.pojo.video.VideoAccessData
import pl.zalsavan.info.data.pojo.video.toSources
import pl.zalsavan.wilno.R
import java.time.Duration

/** VideoRepository's jobs: a video or the live channel with its token, and the programme guide. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VideoRepositoryTest {
    private val graph = Graph()
    private val repository = graph.videoRepository()

    @After
    fun stop() = graph.server.stop()

    @Test
    fun loadsAVideoAndItsSources() {
        // The liveData builder runs the suspending loadVideoDetails in a coroutine and emits its
        // result.
        val video = liveData { loadVideoDetails(repository, 2001) }.await { it?.status == SUCCESS }.data!!
        val sources = video.toSources()
        assertEquals(2001L, video.videoDetail.id)
        // Sources come ordered by bitrate, highest first.
        assertEquals(sources.sources.map { it.bitrate }.sortedDescending(), sources.sources.map { it.bitrate })
        assertNull(sources.vastUrl)
        // A VAST URL in the access data alone is not enough. toSources returns it only once the
        // tokenizer data also has adsEnabled set.
        video.videoDetail = video.videoDetail.copy(videoAccessData = VideoAccessData("t", "http://localhost/vast"))
        assertNull(video.toSources().vastUrl)
        video.videoTokenizerData = video.videoTokenizerData.copy(adsEnabled = true)
        assertEquals("http://localhost/vast", video.toSources().vastUrl)
    }

    @Test
    fun loadsTheLiveStream() {
        val live = repository.loadLiveStreamDetails().await { it?.status == SUCCESS }.data!!
        assertEquals(9001L, live.videoDetail.id)
        assertTrue(live.toSources().mediaInfo.isLive)
    }

    @Test
    fun loadsTheProgrammeGuideAndRefreshesItEveryInterval() {
        val guide = repository.loadLiveStreams().await { it?.status == SUCCESS }.data!!
        // The guide labels are placed around the current item: it gets the now text and the item
        // after it gets the soon text.
        val now = guide.indexOfFirst { it.item.isCurrent }
        assertEquals(graph.app.getString(R.string.now_upper_case), guide[now].label!!.text)
        assertEquals(graph.app.getString(R.string.soon_upper_case), guide[now + 1].label!!.text)

        // 300_000 equals five minutes in milliseconds, the same step the loop below advances the
        // clock by.
        val task = MediaListLoadTask(300_000, repository)
        val loads = mutableListOf<List<ChannelItem>?>()
        task.observeForever { loads.add(it) }
        // Each round moves the main Looper's clock five minutes and waits for one more emission,
        // so two rounds need two loads.
        repeat(2) { round ->
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5))
            task.await { loads.size == round + 1 }
        }
        // The repeated load returns as many entries as the first guide did.
        assertEquals(guide.size, loads[1]!!.size)
    }
}
