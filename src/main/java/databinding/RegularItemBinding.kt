/*
 * Binds one regular media list item from layout regular_item: an image, a playable marker image, a
 * title, a category name and a publication time under a LinearLayout. inflate loads the layout and
 * passes it to bind. bind casts the root and fetches the five children by id through requireChild
 * in constructor order. Its fields match PromotedItemBinding name for name, though the two bind
 * different layouts.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import pl.zalsavan.wilno.R
import viewbinding.inflateLayout
import viewbinding.requireChild

class RegularItemBinding private constructor(
    @JvmField val root: LinearLayout,
    @JvmField val categoryName: TextView,
    @JvmField val imageView: ImageView,
    @JvmField val playableImage: ImageView,
    @JvmField val publicationTime: TextView,
    @JvmField val title: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = root

    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater): RegularItemBinding = inflate(inflater, null, false)
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RegularItemBinding =
            bind(inflater.inflateLayout(R.layout.regular_item, parent, attachToParent))
        /**
         * A root that is not a LinearLayout throws ClassCastException.
         */
        @JvmStatic fun bind(view: View): RegularItemBinding =
            RegularItemBinding(view as LinearLayout, view.requireChild(R.id.categoryName), view.requireChild(R.id.imageView), view.requireChild(R.id.playableImage), view.requireChild(R.id.publicationTime), view.requireChild(R.id.title))
    }
}
