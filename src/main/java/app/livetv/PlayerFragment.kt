/*
 * Shows a live transmission in a player nested inside a LiveTransmissionFragment and switches the
 * window between normal and fullscreen modes. onAttach takes the parent fragment. onCreate uses it
 * to get a LiveTransmissionViewModel that is shared through the parent's ViewModelStore, and
 * onViewCreated observes that model with DetailsObserver. fullscreenHandler holds the fullscreen
 * state. Its callbacks and the view-creation path first tell the parent to change its layout and
 * then call setFullscreen to set the window flags. The player is released only when the view is
 * destroyed outside a configuration change.
 */
package app.livetv

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import ce.PlayerBinding
import app.events.VideoPlaybackViewModel
import javax.inject.Inject
import playerconfig.PlayerConfig
import app.playerui.TimeStyle
import app.base.BackPressHandler
import fullscreen.FullscreenHandler
import app.ui.DetailsObserver
import pl.zalsavan.wilno.R
import viewbinding.viewBinding
import app.viewmodel.ViewModelFactory
import app.video2.LiveTransmissionViewModel
import media.Sources

class PlayerFragment : HiltPlayerFragment(), BackPressHandler {
    @Inject
    lateinit var factory: ViewModelFactory
    private lateinit var viewmodel: LiveTransmissionViewModel
    private lateinit var channelViewModel: VideoPlaybackViewModel

    val viewBinding by viewBinding(PlayerBinding::bind)
    /**
     * Set in onAttach by casting parentFragment, so the cast throws if another kind of fragment
     * hosts this one. onCreate relies on it already being set.
     */
    lateinit var parentTransmissionsFragment: LiveTransmissionFragment
    /**
     * Each callback changes the parent's layout and this window's flags together. onViewCreated
     * repeats the same pair of calls for the current state.
     */
    val fullscreenHandler = object : FullscreenHandler() {
        override fun onEnterFullscreen() {
            parentTransmissionsFragment.enterFullscreen()
            setFullscreen(true)
        }

        override fun onExitFullscreen() {
            parentTransmissionsFragment.exitFullscreen()
            setFullscreen(false)
        }
    }
    /**
     * Registered on the decor view in onViewCreated and removed in onDestroyView, so the window
     * does not keep it after the view is gone.
     */
    private val systemUiListener = SystemUiVisibilityListener(this)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        parentTransmissionsFragment = parentFragment as LiveTransmissionFragment
    }

    override fun onBackPressed(): Boolean {
        // Back is consumed only while fullscreen is ON and is then handed to handleBack. Returning
        // false lets the host handle back as usual.
        return if (fullscreenHandler.state == FullscreenHandler.FullscreenState.ON) {
            fullscreenHandler.handleBack()
            true
        } else {
            false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the parent's ViewModelStore, so this fragment and LiveTransmissionFragment get
        // the same LiveTransmissionViewModel instance.
        viewmodel = ViewModelProvider(parentTransmissionsFragment.viewModelStore, factory)[LiveTransmissionViewModel::class.java]
        // Runs only when the fragment is recreated. A new fragment keeps the handler's initial
        // state.
        savedInstanceState?.let { fullscreenHandler.restoreState(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.player, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        requireActivity().window.decorView.setOnSystemUiVisibilityChangeListener(null)
        // During a configuration change such as rotation the player is kept for the recreated
        // view. Otherwise it is released here.
        if (activity?.isChangingConfigurations == false) {
            playerViewModel.release()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the state's enum name, for example "ON", under KEY_CURRENT_STATE.
        outState.putString(KEY_CURRENT_STATE, fullscreenHandler.state.name)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().window.decorView.setOnSystemUiVisibilityChangeListener(systemUiListener)

        // Reapplies the fullscreen state each time the view is created, because the parent's
        // layout and the window flags are not restored along with the handler's state.
        when (fullscreenHandler.state) {
            FullscreenHandler.FullscreenState.OFF -> {
                parentTransmissionsFragment.exitFullscreen()
                setFullscreen(false)
            }
            FullscreenHandler.FullscreenState.ON -> {
                parentTransmissionsFragment.enterFullscreen()
                setFullscreen(true)
            }
        }

        viewmodel.liveData.observe(viewLifecycleOwner, DetailsObserver(this, 2))
    }

    override fun getChannelViewModel(): VideoPlaybackViewModel {
        // ViewModelProvider returns the same instance for the same store and class, so repeated
        // calls yield one VideoPlaybackViewModel per fragment. The field keeps the last one
        // returned.
        val model = ViewModelProvider(viewModelStore, factory)[VideoPlaybackViewModel::class.java]
        channelViewModel = model
        return model
    }

    override fun getPlayerConfig(): PlayerConfig {
        return PlayerConfig(
            viewBinding.playerView,
            TimeStyle.LIVE,
            true,
            fullscreenHandler,
            ArrayList(),
        )
    }

    /**
     * In landscape the navigation bar is hidden as well as the status bar, while in portrait only
     * the status bar is hidden. IMMERSIVE_STICKY lets a swipe reveal the bars briefly without
     * leaving this mode.
     */
    fun setFullscreen(fullscreen: Boolean) {
        if (fullscreen) {
            requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            if (requireActivity().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                requireActivity().window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
            } else {
                requireActivity().window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN
            }
        } else {
            requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            // Clears every system UI flag set above, restoring the default bars.
            requireActivity().window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        }
    }

    /** Plays the live stream's sources (DetailsObserver, on success). */
    fun setPlayerSources(sources: Sources) = playerViewModel.loadContent(sources)

    companion object {
        private const val KEY_CURRENT_STATE = "KEY_CURRENT_STATE"
    }
}
