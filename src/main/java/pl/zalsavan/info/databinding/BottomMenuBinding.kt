/*
 * Binds the bottom menu's two tabs, read and watch, each a ConstraintLayout with an icon, a label
 * and an indicator view, under a LinearLayout root. inflate loads bottom_menu and passes it to
 * bind, which casts the root and fetches each of the eight children by id through requireChild.
 * FMainBinding builds one from its bottomMenu include by calling bind directly.
 */
package pl.zalsavan.info.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import pl.zalsavan.wilno.R
import viewbinding.inflateLayout
import viewbinding.requireChild

class BottomMenuBinding private constructor(
    @JvmField val root: LinearLayout,
    @JvmField val clRead: ConstraintLayout,
    @JvmField val clWatch: ConstraintLayout,
    @JvmField val ivRead: ImageView,
    @JvmField val ivWatch: ImageView,
    @JvmField val readTabIndicator: View,
    @JvmField val tvRead: TextView,
    @JvmField val tvWatch: TextView,
    @JvmField val watchTabIndicator: View,
) : ViewBinding {
    override fun getRoot(): LinearLayout = root

    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater): BottomMenuBinding = inflate(inflater, null, false)
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BottomMenuBinding =
            bind(inflater.inflateLayout(R.layout.bottom_menu, parent, attachToParent))
        /**
         * A root that is not a LinearLayout throws ClassCastException.
         */
        @JvmStatic fun bind(view: View): BottomMenuBinding =
            BottomMenuBinding(view as LinearLayout, view.requireChild(R.id.clRead), view.requireChild(R.id.clWatch), view.requireChild(R.id.ivRead), view.requireChild(R.id.ivWatch), view.requireChild(R.id.readTabIndicator), view.requireChild(R.id.tvRead), view.requireChild(R.id.tvWatch), view.requireChild(R.id.watchTabIndicator))
    }
}
