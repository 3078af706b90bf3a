package wf

import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * The player's settings layer (settings.xml), bound by DefaultPlayerView: menu_back is read as
 * button, menu_list as recyclerView, menu_title as title.
 */
class SettingsBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val button: ImageButton,
    @JvmField val menuClose: ImageButton,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val title: TextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = root
}
