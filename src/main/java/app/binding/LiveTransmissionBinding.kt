/*
 * Binds the live transmission layout: a ConstraintLayout root, the nested state layout bound as
 * its own StateLayoutBinding, and the swipe-refresh view. Both inflate overloads end in bind,
 * which looks up each child by id.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import pl.zalsavan.wilno.R
import viewbinding.inflateLayout
import viewbinding.requireChild

class LiveTransmissionBinding private constructor(
    @JvmField val root: ConstraintLayout,
    @JvmField val stateLayout: StateLayoutBinding,
    @JvmField val swipeRefresh: SwipeRefreshLayout,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = root

    companion object {
        /**
         * Parentless and detached, so the caller adds the root itself.
         */
        @JvmStatic fun inflate(inflater: LayoutInflater): LiveTransmissionBinding = inflate(inflater, null, false)
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LiveTransmissionBinding =
            bind(inflater.inflateLayout(R.layout.live_transmission, parent, attachToParent))
        /**
         * Casting the root fails if the layout's top view is not a ConstraintLayout.
         */
        @JvmStatic fun bind(view: View): LiveTransmissionBinding =
            LiveTransmissionBinding(view as ConstraintLayout, StateLayoutBinding.bind(view.requireChild(R.id.stateLayout)), view.requireChild(R.id.swipeRefresh))
    }
}
