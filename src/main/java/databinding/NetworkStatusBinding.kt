/*
 * Binds the network_status layout, one status TextView inside a FrameLayout. Both inflate
 * overloads end in bind, which casts the root and fetches the text view by id through
 * requireChild.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import pl.zalsavan.wilno.R
import viewbinding.inflateLayout
import viewbinding.requireChild

class NetworkStatusBinding private constructor(
    @JvmField val root: FrameLayout,
    @JvmField val tvNetworkStatus: TextView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = root

    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater): NetworkStatusBinding = inflate(inflater, null, false)
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): NetworkStatusBinding =
            bind(inflater.inflateLayout(R.layout.network_status, parent, attachToParent))
        /**
         * A root that is not a FrameLayout throws ClassCastException here.
         */
        @JvmStatic fun bind(view: View): NetworkStatusBinding =
            NetworkStatusBinding(view as FrameLayout, view.requireChild(R.id.tvNetworkStatus))
    }
}
