/*
 * Base ViewModel that owns one lazily built PlaybackController and republishes its callbacks as
 * LiveData: track lists, the latest error and the playback parameters. Subclasses supply the
 * controller through createController and react to resets through onPlayerReset. playSource loads
 * a source unless an equal one is already active and turns load failures into coded errors. The
 * process lifecycle drives pausing in the background, and onCleared tears down the controller, its
 * cast wiring and all published state.
 */
package pl.zalsavan.player.ui.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import audio.AudioTrackInfo
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.drm.UnsupportedDrmException
import com.google.android.gms.cast.framework.CastSession
import controller.PlaybackController
import listener.TracksListener
import pl.zalsavan.player.playback.controller.exception.ControllerException
import pl.zalsavan.player.playback.controller.exception.EmptySourcesException
import pl.zalsavan.player.playback.controller.exception.UnsupportedMediaException
import source.PlaybackSource
import source.TrackSelection
import subtitles.SubtitleTrack
import video.VideoFormat

@Suppress("TooManyFunctions")
abstract class PlaybackViewmodel :
    ViewModel(), LifecycleObserver, TracksListener, PlaybackController.Listener {

  /**
   * Each stream is written only inside this class and exposed read-only; clearState sets all three
   * back to null, which observers must treat as no data.
   */
  private val availableTracks = MutableLiveData<AvailableTracks>()
  val tracks: LiveData<AvailableTracks> = availableTracks

  private val playbackError = MutableLiveData<PlaybackException>()
  val errors: LiveData<PlaybackException> = playbackError

  private val playbackParameters = MutableLiveData<PlaybackParameters>()
  val parameters: LiveData<PlaybackParameters> = playbackParameters

  /**
   * Reading this forces the controller to be built, because the lambda goes through the lazy
   * controller getter.
   */
  val lazyTimelineProvider = lazy {
    controller.timelineProvider
  }

  /**
   * Set by playSource only after load returns without throwing; clearState and releaseController
   * leave it unchanged.
   */
  var currentSource: PlaybackSource? = null

  abstract fun createController(): PlaybackController

  /**
   * Built on the first use of controller, which registers this object as the event listener and in
   * the tracks listener list; releaseController or onCleared will also build one if none exists
   * yet.
   */
  private val lazyController: kotlin.Lazy<PlaybackController> = lazy {
    createController().also {
      it.eventListener = this
      it.listeners.add(this)
    }
  }

  @Suppress("VariableMinLength")
  val controller get() = lazyController.value

  abstract fun onPlayerReset()

  init {
    if (Log.isLoggable(TAG, Log.DEBUG)) {
      Log.d(TAG, "Creating PlaybackViewmodel")
    }
    // Ties onAppInBackground to the stop of the whole app process; onCleared removes this observer
    // again.
    ProcessLifecycleOwner.get().lifecycle.addObserver(this)
  }

  /**
   * Order matters: stop playback, detach the cast handler's listeners, clear the active player
   * only if it is that same handler object, drop the handler, then release and clear published
   * state.
   */
  fun releaseController() {
    controller.stop()
    val playbackController = controller
    // Detach from the cast session before releasing the controller
    val castHandler = playbackController.castHandler
    if (castHandler != null) {
      castHandler.stateListener = null
      castHandler.castContext.sessionManager.removeSessionManagerListener(
          castHandler.sessionManagerListener,
          CastSession::class.java
      )
    }
    if (playbackController.activePlayer === playbackController.castHandler) {
      playbackController.activePlayer = null
    }
    playbackController.castHandler = null
    controller.release()

    clearState()
  }

  fun playSource(
    source: PlaybackSource,
    track: TrackSelection = TrackSelection.DEFAULT
  ) {
    try {
      val currentSource = this.controller.currentSource
      val currentState = this.controller.player?.d()
      // A null player or one in STATE_IDLE counts as not playable, so even an equal source is
      // loaded again.
      val isPlayable =
        currentState != null && currentState != Player.STATE_IDLE
      // True when the requested source equals the one already loaded.
      val isSameSource = currentSource != null && currentSource == source
      // For example, a second call with an equal source is skipped while the state is anything but
      // idle; once idle, the same call clears state and reloads.
      when {
        isPlayable && isSameSource -> {
          if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "Skipped playing source, as we already playing same")
          }
        }
        else -> {
          if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "Loading new source")
          }
          clearState()
          this.controller.load(source, track)
          this.currentSource = source
        }
      }
    } catch (e: EmptySourcesException) {
      onPlayerError(
        PlaybackException(
          e,
          1000003
        )
      )
    } catch (e: UnsupportedMediaException) {
      onPlayerError(
        PlaybackException(
          e,
          1000004
        )
      )
    } catch (e: ControllerException) {
      onPlayerError(
        PlaybackException(
          e,
          2000001
        )
      )
    } catch (e: UnsupportedDrmException) {
      onPlayerError(
        PlaybackException(
          e,
          3000001
        )
      )
    }
  }

  /**
   * Falls back to a fixed message for logging when the error has none; setting the LiveData value
   * needs the main thread.
   */
  override fun onPlayerError(error: PlaybackException) {
    val message = error.message ?: "playback exception"
    Log.e(TAG, message, error)
    playbackError.value = error
  }

  override fun onTracksUpdated(
    videoFormats: List<VideoFormat>,
    subtitles: List<SubtitleTrack>,
    audioTracks: List<AudioTrackInfo>
  ) {
    if (Log.isLoggable(TAG, Log.DEBUG)) {
      Log.d(TAG, "Tracks has changed")
    }
    this.availableTracks.value = AvailableTracks(videoFormats, subtitles, audioTracks)
  }

  override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
    if (Log.isLoggable(TAG, Log.DEBUG)) {
      Log.d(TAG, "Playback parameters has changed")
    }
    // The published value is read from the controller, not taken from the callback argument.
    this.playbackParameters.value = controller.playbackParameters
  }

  /**
   * Pauses and stops without releasing, so the controller can load again when the app returns;
   * only the cast state listener is dropped.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  fun onAppInBackground() {
    if (Log.isLoggable(TAG, Log.DEBUG)) {
      Log.d(TAG, "App goes to background, PlaybackController.onStop")
    }
    controller.pause()
    controller.stop()
    controller.castHandler?.stateListener = null
  }

  override fun onCleared() {
    if (Log.isLoggable(TAG, Log.DEBUG)) {
      Log.d(TAG, "Destroying viewmodel")
    }
    // Listeners are removed before releasing, so callbacks fired during stop and release no longer
    // reach this object.
    ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
    controller.listeners.remove(this)
    controller.eventListener = null

    releaseController()
  }

  private fun clearState() {
    availableTracks.value = null
    playbackError.value = null
    playbackParameters.value = null

    onPlayerReset()
  }

  companion object {
    val TAG = "PLAYER_PlaybackViewmod"
  }

  /**
   * Compared by value across all three lists; a null subtitle or audio list equals only null and
   * hashes as 0, keeping hashCode consistent with equals.
   */
  class AvailableTracks(
    val availableVideoFormats: List<VideoFormat>,
    val availableSubtitles: List<SubtitleTrack>?,
    val availableAudioTracks: List<AudioTrackInfo>?
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is AvailableTracks) return false

      if (availableVideoFormats != other.availableVideoFormats) return false
      if (availableSubtitles != other.availableSubtitles) return false
      if (availableAudioTracks != other.availableAudioTracks) return false

      return true
    }

    override fun hashCode(): Int {
      var result = availableVideoFormats.hashCode()
      result = 31 * result + (availableSubtitles?.hashCode() ?: 0)
      result = 31 * result + (availableAudioTracks?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String {
      return "AvailableTracks(availableVideoFormats=$availableVideoFormats, availableSubtitles=$availableSubtitles, availableAudioTracks=$availableAudioTracks)"
    }
  }
}
