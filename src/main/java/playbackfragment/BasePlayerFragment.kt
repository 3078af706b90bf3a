/*
 * Base fragment for a player screen, where subclasses supply a PlayerConfig whose view and
 * controls are wired up in onViewCreated. After wiring, the view is attached to playbackController
 * and player events are collected for the view's lifetime. Cast session events, listened for
 * between onStart and onStop, all lead to updateCast, which shows the casting overlay only while
 * the shared cast context reports CONNECTED. Subtitle, quality, audio and speed choices go through
 * listeners that change the shared playbackController's disabled track types and parameters. The
 * playback position survives recreation as a PlaybackState stored under a fixed bundle key.
 */
package playbackfragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.exoplayer2.C
import media.Sources as ContentItem
import kotlinx.coroutines.launch
import pl.zalsavan.player.playback.model.PlaybackState
import pl.zalsavan.player.ui.widget.player.DefaultPlayerView
import playerbase.PlayerHostFragment
import playerconfig.PlayerConfig
import playerhelper.PlayerHelper
import pl.zalsavan.player.R as tvp_player_R

abstract class BasePlayerFragment : PlayerHostFragment() {
    lateinit var playerView: DefaultPlayerView

    /**
     * This is a Lazy object, so callers read .value. requireContext then runs only on first
     * access, when the fragment is attached.
     */
    val playerHelper = lazy { PlayerHelper(requireContext()) }

    /**
     * Every session event, whether start, end, failure or suspension, triggers the same visibility
     * refresh; the event details are ignored.
     */
    val castSessionListener = object : SessionManagerListener<CastSession> {
        override fun onSessionEnded(session: CastSession, error: Int) = updateCast()

        override fun onSessionEnding(session: CastSession) = updateCast()

        override fun onSessionResumeFailed(session: CastSession, error: Int) = updateCast()

        override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) = updateCast()

        override fun onSessionResuming(session: CastSession, sessionId: String) = updateCast()

        override fun onSessionStartFailed(session: CastSession, error: Int) = updateCast()

        override fun onSessionStarted(session: CastSession, sessionId: String) = updateCast()

        override fun onSessionStarting(session: CastSession) = updateCast()

        override fun onSessionSuspended(session: CastSession, reason: Int) = updateCast()
    }

    /** The subtitles button: switches the text tracks off or on again. */
    val subtitlesClickListener = View.OnClickListener {
        playbackController.player?.let { player ->
            val disabledTrackTypes = playbackController.disabledTrackTypes
            // Toggle: if text was disabled, remove returns true and subtitles come back on;
            // otherwise the type is added, which turns them off. The controller's own mutable set
            // is then written into the player's parameters.
            if (!disabledTrackTypes.remove(C.TRACK_TYPE_TEXT)) disabledTrackTypes.add(C.TRACK_TYPE_TEXT)
            player.trackSelectionParameters = player.trackSelectionParameters.buildUpon().setDisabledTrackTypes(disabledTrackTypes).build()
            // The icon is chosen by asking the controller after the change, so it shows the new
            // state.
            playerView.mainControlsLayer.binding.subsButton.setImageResource(
                if (playbackController.subtitlesOn()) tvp_player_R.drawable.tvp_player_ic_subs_on else tvp_player_R.drawable.tvp_player_ic_subs_off)
        }
    }

    val playerClickListener = View.OnClickListener { }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // Restores what onSaveInstanceState stored under the same key.
            playbackController.savedPlaybackState = savedInstanceState.getParcelable("PLAYBACK_STATE")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the destroyed view from the controller; this pairs with attachView in
        // onViewCreated.
        playbackController.attachView(null)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // A state already held by the controller wins over the live player's position; with
        // neither, nothing is stored.
        val playbackState = playbackController.savedPlaybackState
            ?: playbackController.player?.let {
                PlaybackState(it.currentMediaItemIndex, it.currentPosition, it.playWhenReady)
            }

        playbackState?.let {
            outState.putParcelable("PLAYBACK_STATE", it)
        }

        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // Loads the previously loaded sources again each time the fragment starts.
        playerViewModel.loadedSources?.let { playerViewModel.loadContent(it) }

        val activity = requireActivity()
        // Any exception is treated as having no cast context, so the listener is simply not
        // registered.
        val castContext = try {
            CastContext.getSharedInstance(activity)
        } catch (ignored: Exception) {
            null
        }
        castContext?.sessionManager?.addSessionManagerListener(
            castSessionListener, CastSession::class.java
        )

        updateCast()
    }

    final override fun onStop() {
        super.onStop()
        val activity = requireActivity()
        val castContext = try {
            CastContext.getSharedInstance(activity)
        } catch (ignored: Exception) {
            null
        }
        // Removes the listener added in onStart, so session events after stop no longer reach
        // updateCast.
        castContext?.sessionManager?.removeSessionManagerListener(
            castSessionListener, CastSession::class.java
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val playerConfig = getPlayerConfig()

        // playerView is lateinit and must be set here before the listeners or updateCast read it.
        playerView = playerConfig.playerView

        playerView.mainControlsLayer.bind(playerConfig.controls)
        with(playerView.mainControlsLayer.binding) {
            airPlayView.visibility = if (playerConfig.showAirPlay) View.VISIBLE else View.GONE
            // The election and settings buttons are hidden and given click handlers that do
            // nothing.
            electionController.visibility = View.GONE
            settings.visibility = View.GONE
            settings.setOnClickListener { }
            electionController.setOnClickListener { }
            // The playlist button appears only when the config supplies a listener, and clicks are
            // forwarded to that listener.
            playlist.visibility = if (playerConfig.playlistListener != null) View.VISIBLE else View.GONE
            playlist.setOnClickListener { playerConfig.playlistListener?.onClick(it) }
            playerConfig.menuItems.forEach { menuItem ->
                playerMenuContainer.addView(menuItem.createView())
            }
        }

        playerView.mainControlsLayer.binding.subsButton.setOnClickListener(subtitlesClickListener)

        playerView.settingsLayer.settingsMenu.apply {
            // One listener instance serves both the quality and the audio submenus.
            val trackSelectionListener = PlayerTrackSelectionListener(this@BasePlayerFragment)
            qualitySubmenu.menu.submenuListener = trackSelectionListener
            audioTrackSection.menu.submenuListener = trackSelectionListener
        }
        playerView.settingsLayer.settingsMenu.playbackSpeedSubmenu.menu.valueListener = PlaybackSpeedListener(this)

        playbackController.attachView(playerView)

        // Collection runs in the view's lifecycle scope, so it stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            collectPlayerEvents(this@BasePlayerFragment)
        }

        updateCast()
    }

    fun reloadContent(item: ContentItem) {
        // Clears a shown error before asking for the content again.
        playerView.errorLayer.hide()
        playerViewModel.loadContent(item)
    }

    fun updateCast() {
        val activity = requireActivity()
        val castContext = try {
            CastContext.getSharedInstance(activity)
        } catch (e: Exception) {
            null
        }
        // Visibility is worked out again from the current cast state on every call.
        if (castContext != null && castContext.castState == CastState.CONNECTED) {
            playerView.castingView.visibility = View.VISIBLE
        } else {
            playerView.castingView.visibility = View.GONE
        }
    }

    abstract fun getPlayerConfig(): PlayerConfig

    companion object {
        const val INITIAL_STATE = 0
    }
}
