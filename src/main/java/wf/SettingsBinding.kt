/*
 * Holds the views of the player's settings layer: the ConstraintLayout root, back and close
 * buttons, the menu list and its title. It has a public constructor and no inflate or bind, so
 * whoever builds it looks the views up.
 */
package wf

import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * The player's settings layer (settings.xml), bound by DefaultPlayerView.
 */
class SettingsBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val menuBack: ImageButton,
    @JvmField val menuClose: ImageButton,
    @JvmField val menuList: RecyclerView,
    @JvmField val menuTitle: TextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = root
}
