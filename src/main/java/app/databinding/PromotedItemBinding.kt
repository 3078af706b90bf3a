/*
 * Binds a promoted card: a FrameLayout root with a card, an image, a plain-View indicator and a
 * title. Both inflate overloads end in bind, which resolves the four children by id.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import pl.zalsavan.wilno.R
import viewbinding.inflateLayout
import viewbinding.requireChild

class PromotedItemBinding private constructor(
    @JvmField val root: FrameLayout,
    @JvmField val cardView: CardView,
    @JvmField val imageView: ImageView,
    @JvmField val indicator: View,
    @JvmField val tvTitle: TextView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = root

    companion object {
        /**
         * Parentless and detached, so the caller attaches the root.
         */
        @JvmStatic fun inflate(inflater: LayoutInflater): PromotedItemBinding = inflate(inflater, null, false)
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PromotedItemBinding =
            bind(inflater.inflateLayout(R.layout.promoted_item, parent, attachToParent))
        /**
         * Children are passed in constructor order. Swapping two ids of the same type would still
         * compile and bind the wrong views.
         */
        @JvmStatic fun bind(view: View): PromotedItemBinding =
            PromotedItemBinding(view as FrameLayout, view.requireChild(R.id.cardView), view.requireChild(R.id.imageView), view.requireChild(R.id.indicator), view.requireChild(R.id.tvTitle))
    }
}
