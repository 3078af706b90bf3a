/*
 * Binds the state layout, a FrameLayout root with an error text and a progress bar. Both inflate
 * overloads end in bind, which finds each child by id.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import pl.zalsavan.wilno.R
import viewbinding.inflateLayout
import viewbinding.requireChild

class StateLayoutBinding private constructor(
    @JvmField val root: FrameLayout,
    @JvmField val errorView: TextView,
    @JvmField val progressView: ProgressBar,
) : ViewBinding {
    override fun getRoot(): FrameLayout = root

    companion object {
        /**
         * Parentless and detached, so the caller adds the root itself.
         */
        @JvmStatic fun inflate(inflater: LayoutInflater): StateLayoutBinding = inflate(inflater, null, false)
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): StateLayoutBinding =
            bind(inflater.inflateLayout(R.layout.state_layout, parent, attachToParent))
        /**
         * LiveTransmissionBinding calls this on its stateLayout child, so that child must be a
         * FrameLayout holding both ids.
         */
        @JvmStatic fun bind(view: View): StateLayoutBinding =
            StateLayoutBinding(view as FrameLayout, view.requireChild(R.id.errorView), view.requireChild(R.id.progressView))
    }
}
