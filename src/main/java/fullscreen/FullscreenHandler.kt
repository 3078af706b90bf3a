package fullscreen

import android.os.Bundle

/** Tracks whether the player is fullscreen and tells the subclass when it goes on or off. */
abstract class FullscreenHandler {
    enum class FullscreenState { ON, OFF }

    var state = FullscreenState.OFF
        private set

    abstract fun onEnterFullscreen()

    abstract fun onExitFullscreen()

    /** The fullscreen button: on when off, else off. */
    fun toggle() {
        if (state == FullscreenState.OFF) {
            state = FullscreenState.ON
            onEnterFullscreen()
        } else {
            // Leaving goes through handleBack, so the button and the back key share one exit path.
            handleBack()
        }
    }

    /**
     * This always sets OFF and calls onExitFullscreen, even when already off.
     */
    fun handleBack() {
        state = FullscreenState.OFF
        onExitFullscreen()
    }

    fun restoreState(bundle: Bundle) {
        // A missing key keeps the current state. An unknown name makes valueOf throw.
        bundle.getString("KEY_CURRENT_STATE")?.let { state = FullscreenState.valueOf(it) }
    }
}
