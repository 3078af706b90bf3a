package ui.video

import android.os.Bundle
import android.view.View
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelProvider
import app.base.BackPressHandler
import app.events.ResultObserver
import app.video.viewmodel.DetailsViewModel
import app.viewmodel.ViewModelFactory
import javax.inject.Inject
import pl.zalsavan.wilno.R
import ui.details.BaseVideoDetailsFragment

/**
 * The video screen MainActivity opens with ARGS_ARTICLE_ID: loads the video's details and shows
 * them, with a VideoPlayerFragment playing it in the video container.
 */
class VideoDetailsFragment : BaseVideoDetailsFragment(), BackPressHandler {
    @Inject
    lateinit var factory: ViewModelFactory
    lateinit var viewModel: DetailsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Shared with the player child, which reads the same details.
        viewModel = ViewModelProvider(viewModelStore, factory)[DetailsViewModel::class.java]
        // Set once, so a restored view model does not load again.
        if (viewModel.videoIdLiveData.value == null) {
            viewModel.videoIdLiveData.value = requireArguments().getLong(ARGS_ARTICLE_ID)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.videoMetadata.observe(viewLifecycleOwner, ResultObserver(this, 5))
        // After recreation the child fragment manager restores the player.
        if (savedInstanceState == null) {
            childFragmentManager.commit {
                add(R.id.videoContainer, VideoPlayerFragment())
            }
        }
    }

    /**
     * Also gives false when no player has been added to the container yet.
     */
    override fun onBackPressed(): Boolean {
        // Back leaves the player's fullscreen first; otherwise the activity pops this screen.
        return (childFragmentManager.findFragmentById(R.id.videoContainer) as VideoPlayerFragment?)?.onBackPressed() ?: false
    }

    companion object {
        /**
         * Key under which the video id is passed as a Long.
         */
        const val ARGS_ARTICLE_ID = "ARGS_ARTICLE_ID"
    }
}
