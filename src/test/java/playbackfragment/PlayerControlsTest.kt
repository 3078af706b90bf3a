/*
 * Exercises the video player's controls by launching MainActivity with a deeplink extra for a
 * video id and taking the VideoPlayerFragment from the details screen's videoContainer. rows(),
 * menuTexts() and tapRow() read and tap the settings RecyclerView one row at a time, scrolling
 * each into view, because only rows that are laid out have view holders. Assertions compare what
 * the UI shows with the ExoPlayer's playback and track-selection parameters and with the view
 * model's flows, so each choice is checked on both sides. The last two tests use a source that
 * cannot be played, to drive the error layer and to feed hand-built track groups to
 * TrackChangeListener.
 */
package playbackfragment

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.player.TrackChangeListener
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.util.MimeTypes
import host.AppRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.zalsavan.wilno.R
import ui.video.VideoDetailsFragment
import ui.video.VideoPlayerFragment

/** The player's controls (issue 11) on the video screen: settings panel, error layer, view-model state. */
@RunWith(RobolectricTestRunner::class)
class PlayerControlsTest {
    @get:Rule val app = AppRule()

    private fun openVideo(id: Long): VideoPlayerFragment {
        // Stored consent lets the launch go past the consents form straight to the deeplink.
        app.consented()
        app.launch(Intent().putExtra("deeplink", "wilno://video?id=$id"))
        // The details screen is awaited with its view first, because the player fragment sits in
        // that view's container.
        app.await("video screen") { app.screen is VideoDetailsFragment && app.screen!!.view != null }
        val player = app.screen!!.childFragmentManager.findFragmentById(R.id.videoContainer) as VideoPlayerFragment
        // The ExoPlayer exists only once the player has been prepared, so the test waits until it
        // holds a media item.
        app.await("media item") { player.playbackController.exoPlayer?.currentMediaItem != null }
        return player
    }

    /**
     * Depth-first, so texts come in layout order; views that are neither text nor groups give
     * nothing.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun VideoPlayerFragment.menu() = requireView().findViewById<RecyclerView>(R.id.menu_list)

    /** The texts of each row of the settings list, scrolled into view one after another. */
    private fun VideoPlayerFragment.rows(): List<List<String>> {
        playerView.showController() // the controls hide themselves after a while, as a user's tap brings them back
        app.idle(100)
        val list = menu()
        // scrollToPosition sits inside the condition so that the scroll is requested again on each
        // poll until the row is bound.
        return (0 until list.adapter!!.itemCount).map { i ->
            app.await("row $i") { list.scrollToPosition(i); list.findViewHolderForAdapterPosition(i) != null }
            texts(list.findViewHolderForAdapterPosition(i)!!.itemView)
        }
    }

    private fun VideoPlayerFragment.menuTexts() = rows().flatten()

    /** Taps the row of the settings list that shows [text]. */
    private fun VideoPlayerFragment.tapRow(text: String) {
        // The rows are read afresh because each tap that opens a submenu changes the list.
        val i = rows().indexOfFirst { text in it }
        app.await("row $i") { menu().scrollToPosition(i); menu().findViewHolderForAdapterPosition(i) != null }
        menu().findViewHolderForAdapterPosition(i)!!.itemView.performClick()
        // Lets the click's effect, a submenu or an applied choice, settle before the list is read
        // again.
        app.idle(100)
    }

    @Test
    fun settingsPanelListsTheMediaOptionsAndAppliesChoices() {
        val player = openVideo(2001) // DASH, three qualities, subtitles
        // The settings rows are built from the tracks, so the test waits until the subtitles have
        // arrived in the view model.
        app.await("tracks") { player.playerViewModel.tracksFlow.value?.availableSubtitles?.isNotEmpty() == true }
        val view = player.requireView()
        view.findViewById<View>(R.id.player_options).performClick()
        // The options button opens the settings layer at once, with no looper run.
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.tvp_player_layer_controls_settings).visibility)
        val rows = player.menuTexts()
        assertTrue(rows.containsAll(listOf("Jakość", "Prędkość odtwarzania", "Dostosuj napisy")))
        assertFalse("Ścieżka dźwiękowa" in rows) // one audio track only
        val exo = player.playbackController.exoPlayer!!
        // Speed
        player.tapRow("Prędkość odtwarzania")
        // The 150% row must set speed 1.5 on the player and publish the same parameters to the
        // view model.
        player.tapRow("150%")
        assertEquals(1.5f, exo.playbackParameters.speed)
        assertEquals(1.5f, player.playerViewModel.playbackParametersFlow.value!!.speed)
        // menu_back returns to the top-level list, where the speed row now shows the chosen value.
        view.findViewById<View>(R.id.menu_back).performClick()
        assertTrue("150%" in player.menuTexts())
        // Quality of an adaptive source: an override of the video track selection
        player.tapRow("Jakość")
        val qualities = player.rows()
        assertEquals(4, qualities.size) // "Automatycznie" and the three renditions
        // Row 0 is the automatic choice, so row 1 is the first rendition, tapped by its first
        // text.
        player.tapRow(qualities[1][0])
        // single() fails unless exactly one override exists, so the choice adds one video
        // override.
        val override = exo.trackSelectionParameters.overrides.values.single()
        assertEquals(C.TRACK_TYPE_VIDEO, override.type)
        // One track index means a fixed rendition rather than a set to adapt over.
        assertEquals(1, override.trackIndices.size)
        // Captions off through the subtitles button
        view.findViewById<View>(R.id.player_subs).performClick()
        // Captions are turned off by disabling the text track type, not by an override.
        assertTrue(C.TRACK_TYPE_TEXT in exo.trackSelectionParameters.disabledTrackTypes)
    }

    @Test
    fun anAudioTrackChoiceOverridesTheTrackSelection() {
        val player = openVideo(2004) // DASH with Polish and English audio
        // The audio row appears only with two audio tracks, so the test waits for both.
        app.await("audio tracks") { player.playerViewModel.tracksFlow.value?.availableAudioTracks?.size == 2 }
        player.requireView().findViewById<View>(R.id.player_options).performClick()
        assertTrue("Ścieżka dźwiękowa" in player.menuTexts())
        player.tapRow("Ścieżka dźwiękowa")
        assertEquals(listOf("Polski", "Angielski"), player.rows().map { it.first() })
        player.tapRow("Angielski")
        val override = player.playbackController.exoPlayer!!.trackSelectionParameters.overrides.values.single()
        assertEquals(C.TRACK_TYPE_AUDIO, override.type)
        // The override's one chosen index must point at the English format.
        assertEquals("en", override.mediaTrackGroup.getFormat(override.trackIndices.single()).language)
    }

    @Test
    fun playbackErrorShowsTheErrorLayerAndRetryReloads() {
        val player = openVideo(2015) // progressive MP4 only: the stand-in's files cannot be decoded
        val errorLayer = player.requireView().findViewById<View>(R.id.error_root)
        app.await("error layer") { errorLayer.visibility == View.VISIBLE }
        val error = player.playerViewModel.errorFlow.value!!
        // mapError pairs the error with a code; its first part must be the text in error_code.
        val code = player.playerHelper.value.mapError(error).first
        assertEquals(code.toString(), player.requireView().findViewById<TextView>(R.id.error_code).text.toString())
        player.requireView().findViewById<View>(R.id.btn_refresh).performClick()
        // These checks run right after the click with no looper run, so the refresh hides the
        // layer, clears the error and starts buffering within the click itself.
        assertEquals(View.GONE, errorLayer.visibility)
        assertNull(player.playerViewModel.errorFlow.value)
        assertEquals(Player.STATE_BUFFERING, player.playbackController.exoPlayer!!.playbackState)
    }

    @Test
    fun progressiveQualitiesAreListedOnceWhateverTheVideoTracks() {
        val player = openVideo(2015) // progressive MP4 in three qualities
        app.await("error layer") { player.requireView().findViewById<View>(R.id.error_root).visibility == View.VISIBLE }
        // The formats differ only by bitrate, 1 and 2.
        val video = { rate: Int -> Format.Builder().setSampleMimeType(MimeTypes.VIDEO_H264).setAverageBitrate(rate).build() }
        // Two handled video formats, the first one selected, in a group marked not adaptive.
        val group = Tracks.Group(TrackGroup(video(1), video(2)), false, intArrayOf(C.FORMAT_HANDLED, C.FORMAT_HANDLED), booleanArrayOf(true, false))
        // A new listener on the same playback controller gets the tracks directly, as the player
        // would deliver them.
        TrackChangeListener(player.playbackController).onTracksChanged(Tracks(listOf(group)))
        // Three entries, matching the source's three progressive qualities rather than the group's
        // two tracks.
        assertEquals(3, player.playerViewModel.tracksFlow.value!!.availableVideoFormats.size)
    }
}
