package ui.video

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.livetv.LiveTransmissionFragment
import app.main.MainFragment
import app.util.DateFormats
import host.AppRule
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.zalsavan.wilno.R

/** The video screen (issue 12), opened by a video deep link. */
@RunWith(RobolectricTestRunner::class)
class VideoScreenTest {
    @get:Rule val app = AppRule()

    private fun link(id: Long) = Intent().putExtra("deeplink", "wilno://video?id=$id")

    private fun start(id: Long): VideoDetailsFragment {
        app.consented()
        app.launch(link(id))
        app.await("video screen") { app.screen is VideoDetailsFragment && app.screen!!.view != null }
        return app.screen as VideoDetailsFragment
    }

    private fun VideoDetailsFragment.player() = childFragmentManager.findFragmentById(R.id.videoContainer) as VideoPlayerFragment

    private fun VideoDetailsFragment.mediaUri() =
        player().playbackController.exoPlayer?.currentMediaItem?.localConfiguration?.uri?.toString()

    @Test
    fun deepLinkShowsTheVideoAndPlaysItsPreferredSource() {
        val screen = start(2001)
        app.await("details") { screen.getBinding().titleView.text.isNotEmpty() && screen.mediaUri() != null }
        assertEquals("Wideo 1", screen.getBinding().titleView.text.toString())
        assertEquals("Materiał wideo numer 1.", screen.getBinding().leadView.text.toString())
        assertEquals(DateFormats.displayFormat.format(Date(1748860980000)), screen.getBinding().dateView.text.toString())
        val item = screen.player().playbackController.exoPlayer!!.currentMediaItem!!.localConfiguration!!
        assertTrue(item.uri.toString().endsWith("/stream/2001/manifest.mpd"))
        assertEquals("application/dash+xml", item.mimeType)
        val subtitles = item.subtitleConfigurations.single()
        assertTrue(subtitles.uri.toString().endsWith("/subtitles/2001.ttml"))
        assertEquals("application/ttml+xml", subtitles.mimeType)
    }

    @Test
    fun serverErrorShowsTheErrorViewAndRetryLoads() {
        app.server.failNext("/video/detail?id=2002", 500)
        val screen = start(2002)
        app.await("error view") { screen.player().view?.findViewById<View>(R.id.error_root)?.visibility == View.VISIBLE }
        val playerView = screen.player().requireView()
        assertEquals("1000001", playerView.findViewById<TextView>(R.id.error_code).text.toString())
        playerView.findViewById<View>(R.id.btn_refresh).performClick()
        app.await("video loaded") { screen.mediaUri()?.endsWith("/stream/2002/manifest.mpd") == true }
        assertEquals(View.GONE, playerView.findViewById<View>(R.id.error_root).visibility)
        assertEquals("Wideo 2", screen.getBinding().titleView.text.toString())
    }

    @Test
    fun backReturnsToTheList() {
        app.consented()
        app.launch()
        app.await("main screen") { app.screen is MainFragment }
        val main = app.screen as MainFragment
        main.viewBinding.bottomMenu.clWatch.performClick()
        app.await("watch tab") { main.childFragmentManager.findFragmentById(R.id.fragment_root) is LiveTransmissionFragment }
        app.controller.newIntent(link(2003))
        app.await("video screen") { app.screen is VideoDetailsFragment }
        app.activity.onBackPressed()
        app.await("list") { app.screen is MainFragment && app.screen!!.view != null }
        val tab = (app.screen as MainFragment).childFragmentManager.findFragmentById(R.id.fragment_root) as LiveTransmissionFragment
        app.await("grid") { tab.view != null && tab.adapter.itemCount > 0 }
    }
}
