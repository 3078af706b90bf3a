/*
 * Binds the no_transmission layout, one TextView inside a LinearLayout. The inflate overloads end
 * in bind, which casts the root and fetches the text by id through requireChild.
 * FLiveTransmissionBinding reaches it by passing its noTransmissionContainer include to bind.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import pl.zalsavan.wilno.R
import viewbinding.inflateLayout
import viewbinding.requireChild

class NoTransmissionBinding private constructor(
    @JvmField val root: LinearLayout,
    @JvmField val tvNoTransmission: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = root

    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater): NoTransmissionBinding = inflate(inflater, null, false)
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): NoTransmissionBinding =
            bind(inflater.inflateLayout(R.layout.no_transmission, parent, attachToParent))
        /**
         * A root that is not a LinearLayout throws ClassCastException here.
         */
        @JvmStatic fun bind(view: View): NoTransmissionBinding =
            NoTransmissionBinding(view as LinearLayout, view.requireChild(R.id.tvNoTransmission))
    }
}
