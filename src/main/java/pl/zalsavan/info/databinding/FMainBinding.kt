/*
 * Binds the main screen: a CoordinatorLayout root with an app bar and toolbar, live and read
 * logos, a live title, a bottom navigation frame and the included bottom menu. inflate loads
 * f_main and hands it to bind. bind casts the root, fetches each view by id through requireChild
 * and turns the bottomMenu include into a BottomMenuBinding. Its tabs are then reached as
 * bottomMenu.clRead, bottomMenu.tvWatch and so on.
 */
package pl.zalsavan.info.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import pl.zalsavan.wilno.R
import viewbinding.inflateLayout
import viewbinding.requireChild

class FMainBinding private constructor(
    @JvmField val root: CoordinatorLayout,
    @JvmField val appBar: AppBarLayout,
    @JvmField val bottomMenu: BottomMenuBinding,
    @JvmField val bottomNavigation: FrameLayout,
    @JvmField val ivLiveLogo: ImageView,
    @JvmField val ivReadLogo: ImageView,
    @JvmField val toolbar: MaterialToolbar,
    @JvmField val tvLiveTitle: TextView,
) : ViewBinding {
    override fun getRoot(): CoordinatorLayout = root

    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater): FMainBinding = inflate(inflater, null, false)
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FMainBinding =
            bind(inflater.inflateLayout(R.layout.f_main, parent, attachToParent))
        /**
         * BottomMenuBinding.bind casts the include to LinearLayout, so the include's root must be
         * one or binding throws.
         */
        @JvmStatic fun bind(view: View): FMainBinding =
            FMainBinding(view as CoordinatorLayout, view.requireChild(R.id.appBar), BottomMenuBinding.bind(view.requireChild(R.id.bottomMenu)), view.requireChild(R.id.bottomNavigation), view.requireChild(R.id.ivLiveLogo), view.requireChild(R.id.ivReadLogo), view.requireChild(R.id.toolbar), view.requireChild(R.id.tvLiveTitle))
    }
}
