/*
 * Applies a speed picked in the settings menu to the menu display and to the player through the
 * fragment's playbackController.
 */
package playbackfragment

import com.google.android.exoplayer2.PlaybackParameters
import playerbase.ValueListener

class PlaybackSpeedListener constructor(
    private val fragment: BasePlayerFragment
) : ValueListener {
    override fun onValueSelected(value: Any) {
        // The value must be a Number; for example, 1.5 becomes 1.5f and is stored before
        // applyPlaybackParameters pushes it to the player.
        val speed = (value as Number).toFloat()
        fragment.playerView.settingsLayer.settingsMenu.updatePlaybackSpeed(speed)
        fragment.playbackController.playbackParameters = PlaybackParameters(speed)
        fragment.playbackController.applyPlaybackParameters()
    }
}
