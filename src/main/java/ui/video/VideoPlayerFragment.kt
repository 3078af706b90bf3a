package ui.video

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.base.BackPressHandler
import app.events.VideoPlaybackViewModel
import app.playerui.TimeStyle
import app.video.viewmodel.DetailsViewModel
import app.viewmodel.ViewModelFactory
import article.FragmentObserver
import ce.PlayerBinding
import fullscreen.FullscreenHandler
import javax.inject.Inject
import media.Sources
import pl.zalsavan.wilno.R
import playbackfragment.BasePlayerFragment
import playerconfig.PlayerConfig
import ui.details.BaseVideoDetailsFragment
import viewbinding.viewBinding

/**
 * The player of the video screen, nested in a BaseVideoDetailsFragment whose DetailsViewModel it
 * shares; it plays the video's sources once the details are loaded.
 */
class VideoPlayerFragment : BasePlayerFragment(), BackPressHandler {
    @Inject
    lateinit var factory: ViewModelFactory
    private lateinit var detailsViewModel: DetailsViewModel

    val viewBinding by viewBinding(PlayerBinding::bind)
    lateinit var parentDetailsFragment: BaseVideoDetailsFragment
    /**
     * Fullscreen switching is carried out by the parent screen, which owns the layout around the
     * video container.
     */
    val fullscreenHandler = object : FullscreenHandler() {
        override fun onEnterFullscreen() = parentDetailsFragment.enterFullscreen()

        override fun onExitFullscreen() = parentDetailsFragment.exitFullscreen()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException unless nested in a BaseVideoDetailsFragment. It must run
        // before onCreate and the fullscreen callbacks, which use the parent.
        parentDetailsFragment = parentFragment as BaseVideoDetailsFragment
    }

    override fun onBackPressed(): Boolean {
        // Back is consumed only to leave fullscreen.
        return if (fullscreenHandler.state == FullscreenHandler.FullscreenState.ON) {
            fullscreenHandler.handleBack()
            true
        } else {
            false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Using the parent's store yields the same DetailsViewModel instance VideoDetailsFragment
        // created, so both share one videoIdLiveData.
        detailsViewModel = ViewModelProvider(parentDetailsFragment.viewModelStore, factory)[DetailsViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.player, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        detailsViewModel.videoMetadata.observe(viewLifecycleOwner, FragmentObserver(this, 4))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The player is kept over a configuration change and released when the view goes for good.
        if (activity?.isChangingConfigurations == false) {
            playerViewModel.release()
        }
    }

    override fun getChannelViewModel(): VideoPlaybackViewModel {
        // Uses this fragment's own store, so the playback view model lasts across configuration
        // changes and ends with the fragment.
        return ViewModelProvider(viewModelStore, factory)[VideoPlaybackViewModel::class.java]
    }

    override fun getPlayerConfig(): PlayerConfig {
        // VOD time line, AirPlay button shown, no extra menu items, and no playlist listener.
        return PlayerConfig(viewBinding.playerView, TimeStyle.VOD, true, fullscreenHandler, ArrayList())
    }

    /** Plays the video's sources (FragmentObserver, on success). */
    fun playSources(sources: Sources) = playerViewModel.loadContent(sources)

    /** Loads the video's details again (the error layer's retry). */
    fun reload() {
        // setValue notifies observers even when the value is equal, and that re-emission of the
        // same id is what triggers the reload.
        detailsViewModel.videoIdLiveData.value = detailsViewModel.videoIdLiveData.value
    }
}
