/*
 * Connects a cast-capable playback controller to the UI by exposing tracks, the latest error and
 * playback parameters as state flows. Subclasses supply the controller through createController.
 * It is built lazily on first use and wired back to this view model as a listener, so controller
 * callbacks update the flows. loadSource skips reloading an equal source while the player is
 * active, clears the flows, and turns load exceptions into PlaybackException values routed through
 * onPlayerError. The view model observes the process lifecycle from construction, saves the
 * position and releases the player when the app stops, and detaches and releases everything in
 * onCleared.
 */
package app.playback

import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModel
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.drm.UnsupportedDrmException
import app.player.CastPlaybackController
import app.media.LoadOptions
import audio.AudioTrack
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import listener.PlaybackListener
import pl.zalsavan.player.playback.controller.exception.ControllerException
import pl.zalsavan.player.playback.controller.exception.EmptySourcesException
import pl.zalsavan.player.playback.controller.exception.UnsupportedMediaException
import pl.zalsavan.player.playback.model.PlaybackState
import media.Sources
import subtitles.Subtitle
import tracks.AvailableTracks
import video.VideoFormat

abstract class PlaybackViewModel :
    ViewModel(),
    LifecycleObserver,
    PlaybackListener,
    CastPlaybackController.PlayerListener {

    /**
     * loadSource sets this only after loadMedia returns without throwing, so a failed load leaves
     * the previous value in place.
     */
    var source: Sources? = null

    /**
     * Null until the controller reports tracks, and null again after every resetStates call.
     */
    private val tracks: MutableStateFlow<AvailableTracks?> = MutableStateFlow(null)
    val tracksFlow: StateFlow<AvailableTracks?> = tracks

    /**
     * Holds only the most recent error; a new load or a release clears it back to null.
     */
    private val error: MutableStateFlow<PlaybackException?> = MutableStateFlow(null)
    val errorFlow: StateFlow<PlaybackException?> = error

    private val playbackParameters: MutableStateFlow<PlaybackParameters?> = MutableStateFlow(null)
    val playbackParametersFlow: StateFlow<PlaybackParameters?> = playbackParameters

    /**
     * The controller is built on first access, and this view model is attached as its tracks listener
     * and player listener before any caller gets it, so it receives callbacks from the
     * first load.
     */
    private val controllerHolder = lazy {
        createController().apply {
            tracksListener = this@PlaybackViewModel
            playerListeners.add(this@PlaybackViewModel)
        }
    }

    /**
     * Every read goes through the lazy holder, so the first access creates the controller, even if
     * that access comes from onCleared or onAppInBackground.
     */
    val controller: CastPlaybackController
        get() = controllerHolder.value

    init {
        if (Log.isLoggable(TAG, Log.DEBUG)) Log.d(TAG, "Creating PlaybackViewmodel")
        // Registers with the process-wide lifecycle, so onAppInBackground runs when the whole app
        // stops rather than one screen; onCleared removes the registration.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    fun loadSource(source: Sources) {
        try {
            // Reloading is skipped only when a player exists, is not idle and already holds an
            // equal source; a null state (no player yet) falls through to a normal load.
            val currentSource = controller.currentSource
            val playbackState = controller.exoPlayer?.playbackState
            // In the idle state the same source is loaded again
            if (playbackState != null && playbackState != Player.STATE_IDLE && currentSource != null && currentSource == source) {
                if (Log.isLoggable(TAG, Log.DEBUG)) Log.d(TAG, "Skipped playing source, as we already playing same")
                return
            }
            if (Log.isLoggable(TAG, Log.DEBUG)) Log.d(TAG, "Loading new source")
            // The flows are cleared before loadMedia, so stale tracks or errors from the previous
            // source are gone before the new source's callbacks arrive.
            resetStates()
            controller.loadMedia(source, LoadOptions.DEFAULT)
            this.source = source
        } catch (e: EmptySourcesException) {
            // Each exception type becomes a PlaybackException with its own error code and reaches
            // errorFlow through onPlayerError; source is not updated in these cases.
            onPlayerError(PlaybackException(e.message, e, 1000003))
        } catch (e: UnsupportedMediaException) {
            onPlayerError(PlaybackException(e.message, e, 1000004))
        } catch (e: ControllerException) {
            onPlayerError(PlaybackException(e.message, e, 2000001))
        } catch (e: UnsupportedDrmException) {
            onPlayerError(PlaybackException(e.message, e, 3000001))
        }
    }

    /** The names the player fragments use: the content loaded last, loading it, releasing. */
    val loadedSources: Sources? get() = source

    fun loadContent(item: Sources) = loadSource(item)

    fun release() = releaseController()

    /**
     * Creates the playback controller used by this view model.
     */
    abstract fun createController(): CastPlaybackController

    override fun onTracksAvailable(
        videoFormats: List<VideoFormat>,
        subtitles: List<Subtitle>,
        audioTracks: List<AudioTrack>,
    ) {
        if (Log.isLoggable(TAG, Log.DEBUG)) Log.d(TAG, "Tracks has changed")
        // Every callback replaces the whole value with a new AvailableTracks object.
        tracks.update {
            AvailableTracks(videoFormats, subtitles, audioTracks)
        }
    }

    override fun onPlayerError(exception: PlaybackException) {
        // The fallback text keeps the log call from receiving a null message.
        val message = exception.message ?: "playback exception"
        Log.e(TAG, message, exception)
        error.update { exception }
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
        if (Log.isLoggable(TAG, Log.DEBUG)) Log.d(TAG, "Playback parameters has changed")
        // Publishes the parameters read back from the controller rather than the callback
        // argument.
        this.playbackParameters.update { controller.playbackParameters }
    }

    /**
     * Releases the controller's players and clears the exposed states.
     */
    fun releaseController() {
        // Players, then controller, then ads loader are released in order; the flows are cleared
        // last, so observers see null only after release.
        controller.releasePlayer(true)
        controller.release()
        controller.releaseAdsLoader()
        resetStates()
    }

    private fun resetStates() {
        tracks.update { null }
        error.update { null }
        playbackParameters.update { null }
    }

    override fun onCleared() {
        if (Log.isLoggable(TAG, Log.DEBUG)) Log.d(TAG, "Destroying viewmodel")
        // Removing the observer first means no later ON_STOP reaches this cleared view model or
        // its released controller.
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
        // Listeners are detached before release, so callbacks raised during release do not update
        // this view model's flows.
        controller.apply {
            playerListeners.remove(this@PlaybackViewModel)
            tracksListener = null
        }
        releaseController()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppInBackground() {
        if (Log.isLoggable(TAG, Log.DEBUG)) Log.d(TAG, "App goes to background, PlaybackController.onStop")
        controller.apply {
            // Remembers where playback was before the player is released
            val state = player?.let { PlaybackState(it.currentMediaItemIndex, it.currentPosition, it.playWhenReady) }
            // lastPlaybackState is overwritten only when a player exists; otherwise the previously
            // saved state is kept.
            if (state != null) {
                lastPlaybackState = state
            }
            releasePlayer(false)
            castPlayer?.setSessionAvailabilityListener(null)
        }
    }

    private class TrackerProvider(
        private val viewModel: PlaybackViewModel,
    ) : () -> Any? {
        override fun invoke(): Any? = viewModel.controller.combinedState
    }

    companion object {
        /**
         * The tag is 22 characters, within the 23-character limit that Log.isLoggable enforces on
         * older Android versions.
         */
        val TAG: String = "PLAYER_" + "PlaybackViewmod"
    }
}
