/*
 * Holds the views of the player's error layer as fields so callers reach them without lookups. It
 * has no inflate or bind of its own, so whoever builds it must pass every view.
 */
package databinding

import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The player's error layer (error.xml), bound by DefaultPlayerView. */
class ErrorBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val btnRefresh: ImageButton,
    @JvmField val errorCode: TextView,
    @JvmField val errorIcon: ImageView,
    @JvmField val errorMessage: TextView,
    @JvmField val errorRefreshMessage: TextView,
    @JvmField val errorRoot: ConstraintLayout,
) : ViewBinding {
    /**
     * root is reported as the top view; errorRoot is a separate field.
     */
    override fun getRoot(): ConstraintLayout = root
}
