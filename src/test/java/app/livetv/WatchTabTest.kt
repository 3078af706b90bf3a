/*
 * Runs the whole app under Robolectric through AppRule and exercises the watch tab of the main
 * screen: the live player, the programme guide strip, the paged video grid, pull-to-refresh and
 * fullscreen. Every test starts with openWatchTab, which passes the consents, launches, waits for
 * MainFragment and clicks the watch button. Failures are forced on the stub server with failNext
 * or by stopping it. Waits go through app.await with a label naming what is awaited.
 */
package app.livetv

import android.graphics.Typeface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.main.MainFragment
import com.gemius.sdk.stream.Player
import epg.EpgAdapter
import host.AppRule
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.zalsavan.wilno.R
import ui.video.VideoDetailsFragment

/** The watch tab (issue 10): live player, programme guide, video grid, refresh and fullscreen. */
@RunWith(RobolectricTestRunner::class)
class WatchTabTest {
    @get:Rule val app = AppRule()

    /**
     * Set by openWatchTab; it is valid only after that has run.
     */
    private lateinit var main: MainFragment

    /** Starts the app past the consents and taps the watch button of the main screen. */
    private fun openWatchTab(): LiveTransmissionFragment {
        app.consented()
        app.launch()
        app.await("main screen") { app.screen is MainFragment }
        main = app.screen as MainFragment
        main.viewBinding.bottomMenu.clWatch.performClick()
        // The tab lives in MainFragment's child fragment manager under fragment_root, not at
        // activity level.
        app.await("watch tab") { main.childFragmentManager.findFragmentById(R.id.fragment_root) is LiveTransmissionFragment }
        return main.childFragmentManager.findFragmentById(R.id.fragment_root) as LiveTransmissionFragment
    }

    /**
     * The player is a child fragment of the tab in videoContainer, so the tab must have been
     * created first.
     */
    private fun LiveTransmissionFragment.player() = childFragmentManager.findFragmentById(R.id.videoContainer) as PlayerFragment

    @Test
    fun livePlayerPlaysThePreferredSourceAndReportsToGemius() {
        // Player.events is reached through the class, so it would keep events from earlier tests;
        // it is cleared first.
        Player.events.clear()
        // The first live detail request fails with 500, so the player opens on its error layer.
        app.server.failNext("/live/detail", 500)
        val tab = openWatchTab()
        // A failed load shows the error layer with the connection code; retry shows the loading view and loads again.
        app.await("error layer") { tab.view != null && tab.player().view?.findViewById<View>(R.id.error_root)?.visibility == View.VISIBLE }
        val playerView = tab.player().requireView()
        assertEquals("1000001", playerView.findViewById<TextView>(R.id.error_code).text.toString())
        playerView.findViewById<View>(R.id.btn_refresh).performClick()
        // Right after the click, before the new load answers, the loading view is shown and the
        // error layer is hidden.
        assertEquals(View.VISIBLE, playerView.findViewById<View>(R.id.exo_buffering).visibility)
        assertEquals(View.GONE, playerView.findViewById<View>(R.id.error_root).visibility)
        app.await("media item") { tab.player().playbackController.exoPlayer?.currentMediaItem != null }
        val exo = tab.player().playbackController.exoPlayer!!
        val item = exo.currentMediaItem!!.localConfiguration!!
        // The chosen source is the DASH manifest of stream 9001, which is why the item carries the
        // DASH MIME type and no subtitles.
        assertTrue(item.uri.toString().endsWith("/stream/9001/manifest.mpd"))
        assertEquals("application/dash+xml", item.mimeType)
        assertTrue(item.subtitleConfigurations.isEmpty())
        assertNull(item.adsConfiguration) // the tokenizer says ads_enabled=false
        // A state other than idle means the player was prepared with the item.
        assertTrue(exo.playbackState != com.google.android.exoplayer2.Player.STATE_IDLE)
        app.await("Gemius PLAY") { Player.events.any { it.type == Player.EventType.PLAY } }
        exo.pause()
        // The last event, not just any, must be PAUSE, so it follows the PLAY. Its programId is
        // the live video's id.
        app.await("Gemius PAUSE") { Player.events.last().type == Player.EventType.PAUSE }
        assertEquals("9001", Player.events.last().programId)
    }

    @Test
    fun programmeGuideMarksTheCurrentProgrammeAndRefreshes() {
        val tab = openWatchTab()
        val strip = tab.viewBinding.rvEpgList
        val epg = strip.adapter as EpgAdapter
        app.await("programme guide") { epg.itemCount > 0 && strip.childCount > 0 }
        // Gives the strip time to scroll to the current programme before visibility is checked.
        app.idle(300)
        val current = epg.items.indexOfFirst { it.item.isCurrent }
        assertTrue(current >= 0)
        val lm = strip.layoutManager as LinearLayoutManager
        assertTrue(current in lm.findFirstVisibleItemPosition()..lm.findLastVisibleItemPosition())
        val title = strip.findViewHolderForAdapterPosition(current)!!.itemView.findViewById<TextView>(R.id.epg_title)
        assertEquals(epg.items[current].item.title, title.text.toString())
        assertEquals(Typeface.BOLD, title.typeface.style)
        // Emptied here, the strip is filled again by the load that follows the refresh interval.
        epg.items = emptyList()
        // Advancing the main Looper five minutes triggers the refresh load without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5))
        app.await("guide loaded again") { epg.itemCount > 0 }
    }

    @Test
    fun videoGridPagesShowsRetryAndOpensTheVideoScreen() {
        val tab = openWatchTab()
        val grid = tab.viewBinding.rvVideoList
        // The first page holds 20 videos, one page size.
        app.await("first page") { tab.adapter.currentList?.size == 20 }
        assertEquals("Wideo 1", tab.adapter.currentList!![0]!!.title)
        // The next page fails once (the server is down): the retry row shows; retry loads the page.
        val port = app.server.port()
        app.server.stop()
        grid.scrollToPosition(19)
        app.await("retry row") {
            // Scrolling to the last row inside the wait keeps asking for the next page and binds
            // the retry row. 21 rows are the 20 videos plus one retry row at position 20.
            grid.scrollToPosition(tab.adapter.itemCount - 1)
            tab.adapter.itemCount == 21 && grid.findViewHolderForAdapterPosition(20) != null
        }
        val retry = grid.findViewHolderForAdapterPosition(20)!!.itemView.findViewById<View>(R.id.btnRetry)
        assertEquals(View.VISIBLE, retry.visibility)
        app.server = apiserver.StubApiServer.start(port)
        retry.performClick()
        // After the retry the list holds 30 videos and the retry row is gone, so itemCount equals
        // the list size.
        app.await("second page") { tab.adapter.currentList?.size == 30 && tab.adapter.itemCount == 30 }
        grid.scrollToPosition(0)
        app.await("first card") { grid.findViewHolderForAdapterPosition(0) != null }
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        app.await("video screen") { app.screen is VideoDetailsFragment }
        assertEquals(2001L, app.screen!!.requireArguments().getLong("ARGS_ARTICLE_ID"))
    }

    @Test
    fun refreshReloadsEverythingAndShowsNoTransmission() {
        val tab = openWatchTab()
        val epg = tab.viewBinding.rvEpgList.adapter as EpgAdapter
        // Everything must be loaded before failures are queued; otherwise the initial loads would
        // consume them.
        app.await("loaded") { epg.itemCount > 0 && tab.adapter.currentList?.size == 20 && tab.viewmodelLoaded() }
        assertFalse(tab.viewBinding.noTransmissionContainer.root.isShown)
        // A 404 on the live detail and 500s on the guide and the first video page make the refresh
        // end with the no-transmission view and an empty guide and grid.
        app.server.failNext("/live/detail", 404)
        app.server.failNext("/live-epg", 500)
        app.server.failNext("/videos?page=1", 500)
        pullToRefresh(tab.viewBinding.swipeRefresher)
        app.await("no transmission") { tab.viewBinding.noTransmissionContainer.root.visibility == View.VISIBLE }
        app.await("guide and grid reloaded") { epg.itemCount == 0 && tab.adapter.currentList?.size == 0 }
        // The spinner is stopped by the app once the loads end, even when they fail.
        assertFalse(tab.viewBinding.swipeRefresher.isRefreshing)
    }

    @Test
    fun fullscreenHidesTheBarsAndBackLeavesIt() {
        val tab = openWatchTab()
        app.await("player") { tab.view != null && tab.player().view != null }
        // Fullscreen hides the bottom navigation and the tab's fullscreen group, moves the app bar
        // above the top edge, and the activity's view model reports not foreground.
        tab.player().view!!.findViewById<View>(R.id.tvp_player_fullscreen_view).performClick()
        app.idle(200)
        assertEquals(View.GONE, main.viewBinding.bottomNavigation.visibility)
        assertTrue(main.viewBinding.appBar.top < 0)
        assertEquals(View.GONE, tab.viewBinding.fullscreenGroup.visibility)
        assertFalse(app.activity.viewmodel.isForeground)
        // Back leaves fullscreen rather than the tab: the bars return, the view model is
        // foreground again, and the tab stays in fragment_root.
        app.activity.onBackPressed()
        app.idle(200)
        assertEquals(View.VISIBLE, main.viewBinding.bottomNavigation.visibility)
        assertEquals(0, main.viewBinding.appBar.top)
        assertTrue(app.activity.viewmodel.isForeground)
        assertTrue(main.childFragmentManager.findFragmentById(R.id.fragment_root) is LiveTransmissionFragment)
    }

    /**
     * A media item on the player is used as the sign that the live load has finished.
     */
    private fun LiveTransmissionFragment.viewmodelLoaded() = player().playbackController.exoPlayer?.currentMediaItem != null

    /** What the pull gesture ends in (its view animation does not run under Robolectric): the layout's refresh listener. */
    private fun pullToRefresh(layout: SwipeRefreshLayout) {
        // mListener is SwipeRefreshLayout's private listener field. Calling it directly means any
        // spinner state afterwards comes from the app's own handling.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }
}
