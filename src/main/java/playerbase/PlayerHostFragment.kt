package playerbase

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.events.VideoPlaybackViewModel
import app.player.CastPlaybackController
import playbackfragment.BasePlayerFragment
import playbackfragment.subscribeToViewmodel

/**
 * Base of the player screens: holds the screen's player view model and its controller, and brings
 * the view model's state to the player view.
 */
abstract class PlayerHostFragment : Fragment() {
    /** Taken from getChannelViewModel in onCreate. */
    lateinit var playerViewModel: VideoPlaybackViewModel

    /**
     * Called once, in onCreate; its result backs both playerViewModel and playbackController.
     */
    abstract fun getChannelViewModel(): VideoPlaybackViewModel

    /**
     * Reading this before onCreate throws UninitializedPropertyAccessException, since
     * playerViewModel is still unset.
     */
    val playbackController: CastPlaybackController
        get() = playerViewModel.controller

    /** The retry button of the player's error layer: loads the content again. */
    val retryClickListener = View.OnClickListener {
        // Does nothing until sources have been loaded once. The cast throws ClassCastException
        // unless the subclass is a BasePlayerFragment.
        playerViewModel.loadedSources?.let { (this as BasePlayerFragment).reloadContent(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Nothing may read playerViewModel before this line runs.
        playerViewModel = getChannelViewModel()
    }

    suspend fun collectPlayerEvents(fragment: BasePlayerFragment) = fragment.subscribeToViewmodel()
}
