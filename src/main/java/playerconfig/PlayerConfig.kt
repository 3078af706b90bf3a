package playerconfig

import android.view.View
import app.playerui.TimeStyle
import fullscreen.FullscreenHandler
import pl.zalsavan.player.ui.widget.player.DefaultPlayerView

/** An extra button of the player's menu bar. */
fun interface PlayerMenuItem {
    /**
     * Builds the view the menu bar shows for this item.
     */
    fun createView(): View
}

/** How a screen sets up its player view: the time line, the buttons shown and the fullscreen handler. */
class PlayerConfig(
    val playerView: DefaultPlayerView,
    val timeStyle: TimeStyle,
    val showAirPlay: Boolean,
    val fullscreenHandler: FullscreenHandler?,
    val menuItems: List<PlayerMenuItem>,
    val playlistListener: View.OnClickListener? = null,
) {
    /** What the controls layer is bound with. */
    val controls: PlayerConfig get() = this
}
