/*
 * Hand-written view binding for the main activity layout: a CoordinatorLayout root with a nested
 * network status binding.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import pl.zalsavan.wilno.R
import viewbinding.inflateLayout
import viewbinding.requireChild

class AMainBinding private constructor(
    @JvmField val root: CoordinatorLayout,
    @JvmField val networkStatus: NetworkStatusBinding,
) : ViewBinding {
    override fun getRoot(): CoordinatorLayout = root

    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater): AMainBinding = inflate(inflater, null, false)
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AMainBinding =
            bind(inflater.inflateLayout(R.layout.a_main, parent, attachToParent))
        @JvmStatic fun bind(view: View): AMainBinding =
            AMainBinding(view as CoordinatorLayout, NetworkStatusBinding.bind(view.requireChild(R.id.networkStatus)))
    }
}
