/*
 * Binds the i_gallery_image layout: a FrameLayout root holding an ImageView (image) and a TextView
 * (tvImageTitle). The inflate overloads go through inflateLayout and then bind, which casts the
 * root and requires both children.
 */
package pl.zalsavan.info.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import pl.zalsavan.wilno.R
import viewbinding.inflateLayout
import viewbinding.requireChild

class IGalleryImageBinding private constructor(
    @JvmField val root: FrameLayout,
    @JvmField val image: ImageView,
    @JvmField val tvImageTitle: TextView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = root

    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater): IGalleryImageBinding = inflate(inflater, null, false)
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): IGalleryImageBinding =
            bind(inflater.inflateLayout(R.layout.i_gallery_image, parent, attachToParent))
        /**
         * Throws while binding if either id is missing, so once a binding exists both fields hold
         * real views.
         */
        @JvmStatic fun bind(view: View): IGalleryImageBinding =
            IGalleryImageBinding(view as FrameLayout, view.requireChild(R.id.image), view.requireChild(R.id.tvImageTitle))
    }
}
