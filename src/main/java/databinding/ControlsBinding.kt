package databinding

import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBinding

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
    override fun getRoot(): ConstraintLayout = root
}
