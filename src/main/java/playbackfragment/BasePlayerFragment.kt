package playbackfragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.material.datepicker.q_2
import com.google.android.material.search.b_2
import com.google.android.material.textfield.s_2
import content.ContentItem
import kotlinx.coroutines.launch
import pl.zalsavan.player.playback.model.PlaybackState
import pl.zalsavan.player.ui.widget.player.DefaultPlayerView
import playerbase.PlayerHostFragment
import playerconfig.PlayerConfig
import playerhelper.PlayerHelper

abstract class BasePlayerFragment : PlayerHostFragment() {
    lateinit var playerView: DefaultPlayerView

    val playerHelper by lazy { PlayerHelper(requireContext()) }

    /**
     * Every session transition, including failures, re-evaluates whether the casting overlay is
     * shown.
     */
    val castSessionListener = object : SessionManagerListener<CastSession> {
        override fun onSessionEnded(p0: CastSession, p1: Int) = updateCast()

        override fun onSessionEnding(p0: CastSession) = updateCast()

        override fun onSessionResumeFailed(p0: CastSession, p1: Int) = updateCast()

        override fun onSessionResumed(p0: CastSession, p1: Boolean) = updateCast()

        override fun onSessionResuming(p0: CastSession, p1: String) = updateCast()

        override fun onSessionStartFailed(p0: CastSession, p1: Int) = updateCast()

        override fun onSessionStarted(p0: CastSession, p1: String) = updateCast()

        override fun onSessionStarting(p0: CastSession) = updateCast()

        override fun onSessionSuspended(p0: CastSession, p1: Int) = updateCast()
    }

    val subtitlesClickListener = q_2(this, 11)

    val playerClickListener = s_2(this, 7)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // A restored state is kept on the controller so playback can resume from it after
            // recreation.
            playbackController.savedPlaybackState = savedInstanceState.getParcelable("PLAYBACK_STATE")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        playbackController.attachView(null)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // A state already waiting to be restored wins over a fresh snapshot of the player, so a
        // restore that has not happened yet is not lost.
        val playbackState = playbackController.savedPlaybackState
            ?: playbackController.player?.let {
                PlaybackState(it.O(), it.G(), it.n())
            }

        playbackState?.let {
            // Nothing is written when there is neither a saved state nor a player.
            outState.putParcelable("PLAYBACK_STATE", it)
        }

        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // Content that was provided earlier is reloaded whenever the fragment becomes visible
        // again.
        playerViewModel.providedPlayer?.let { playerViewModel.loadContent(it) }

        val activity = requireActivity()
        // Cast may be unavailable on the device; getSharedInstance failing leaves cast handling
        // off.
        val castContext = try {
            CastContext.getSharedInstance(activity)
        } catch (ignored: Exception) {
            null
        }
        // Registered in onStart and removed in onStop, so cast updates arrive only while the
        // fragment is started.
        castContext?.sessionManager?.addSessionManagerListener(
            castSessionListener, CastSession::class.java
        )

        updateCast()
    }

    /**
     * Final so subclasses cannot skip removing the cast listener.
     */
    final override fun onStop() {
        super.onStop()
        val activity = requireActivity()
        val castContext = try {
            CastContext.getSharedInstance(activity)
        } catch (ignored: Exception) {
            null
        }
        castContext?.sessionManager?.removeSessionManagerListener(
            castSessionListener, CastSession::class.java
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val playerConfig = getPlayerConfig()

        playerView = playerConfig.playerView

        playerView.mainControlsLayer.bind(playerConfig.controls)
        with(playerView.mainControlsLayer.binding) {
            airPlayView.visibility = if (playerConfig.showAirPlay) View.VISIBLE else View.GONE
            // The election and settings controls always start hidden here.
            electionController.visibility = View.GONE
            settings.visibility = View.GONE
            settings.setOnClickListener(s_2(null, 9))
            electionController.setOnClickListener(b_2(null, 11))
            val visibility = if (playerConfig.playlistListener != null) View.VISIBLE else View.GONE
            playlist.visibility = visibility
            playlist.setOnClickListener(q_2(playerConfig.playlistListener, 13))
            playerConfig.menuItems.forEach { menuItem ->
                playerMenuContainer.addView(menuItem.createView())
            }
        }

        // The quality dialog button opens through the shared subtitles listener.
        playerView.mainControlsLayer.binding.launchQualityDialog.setOnClickListener(subtitlesClickListener)

        playerView.settingsLayer.settingsMenu.apply {
            val trackSelectionListener = PlayerTrackSelectionListener(this@BasePlayerFragment)
            qualitySubmenu.menu.submenuListener = trackSelectionListener
            subtitleSubmenu.menu.submenuListener = trackSelectionListener
        }
        playerView.settingsLayer.settingsMenu.playbackSpeedSubmenu.menu.valueListener = PlaybackSpeedListener(this)

        // Attached after all the controls are set up, and detached again in onDestroyView, so the
        // controller never holds a destroyed view.
        playbackController.attachView(playerView)

        viewLifecycleOwner.lifecycleScope.launch {
            // Events are collected only while the view exists and stop with the view lifecycle.
            collectPlayerEvents(this@BasePlayerFragment)
        }

        updateCast()
    }

    fun reloadContent(item: ContentItem) {
        val errorLayer = playerView.errorLayer
        errorLayer.hide()
        playerViewModel.loadContent(item)
    }

    fun updateCast() {
        val activity = requireActivity()
        val castContext = try {
            CastContext.getSharedInstance(activity)
        } catch (e: Exception) {
            null
        }
        // The casting overlay shows only while a cast device is connected, and is hidden when Cast
        // is unavailable.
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
