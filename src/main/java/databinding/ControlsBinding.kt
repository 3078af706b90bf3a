/*
 * Holds the views of the player's controls layer, which are passed in already found, plus a few
 * extra buttons looked up by id on demand.
 */
package databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBinding
import pl.zalsavan.wilno.R

/** The player's main controls layer (controls.xml), bound by DefaultPlayerView. */
class ControlsBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val liveLabelContainer: LinearLayout,
    @JvmField val playPauseContainer: FrameLayout,
    @JvmField val playerMenuContainer: LinearLayout,
    @JvmField val playerNext: ImageButton,
    @JvmField val playerOptions: ImageButton,
    @JvmField val playerPrev: ImageButton,
    @JvmField val playerSubs: ImageButton,
    @JvmField val seekGroup: Group,
    @JvmField val timeTextContainer: LinearLayout,
    @JvmField val fullscreenButton: ImageButton,
) : ViewBinding {
    /**
     * Returns the ConstraintLayout passed in, so callers get the concrete type.
     */
    override fun getRoot(): ConstraintLayout = root

    /** The names the player fragment reads the buttons under. */
    val subsButton: ImageButton get() = playerSubs
    /**
     * These four search root by id on every access rather than caching the result. The ids must
     * exist in the inflated layout for the non-null View type to hold.
     */
    val airPlayView: View get() = root.findViewById(R.id.player_air_play)
    val electionController: View get() = root.findViewById(R.id.player_election)
    val settings: View get() = root.findViewById(R.id.player_settings)
    val playlist: View get() = root.findViewById(R.id.player_playlist)
}
