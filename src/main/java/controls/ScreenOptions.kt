/*
 * Binds the controls layer to a PlayerConfig: the time style and the fullscreen button.
 */
package controls

import android.view.View
import app.playerui.TimeStyle
import databinding.ControlsBinding
import playerconfig.PlayerConfig

/** The player's main controls layer. */
class ScreenOptions(val binding: ControlsBinding) {
    fun bind(controls: PlayerConfig) {
        applyTimeStyle(controls.timeStyle)
        // With no fullscreenHandler the click does nothing.
        binding.fullscreenButton.setOnClickListener { controls.fullscreenHandler?.toggle() }
    }

    fun applyTimeStyle(timeStyle: TimeStyle) {
        // Live shows the live label and hides the seek group; any other style does the opposite.
        val live = timeStyle == TimeStyle.LIVE
        binding.liveLabelContainer.visibility = if (live) View.VISIBLE else View.GONE
        binding.seekGroup.visibility = if (live) View.GONE else View.VISIBLE
    }
}
