/*
 * Binds a video list row: a LinearLayout root with an image and a title. Both inflate overloads
 * end in bind.
 */
package app.databinding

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

class VideoItemBinding private constructor(
    @JvmField val root: LinearLayout,
    @JvmField val imageView: ImageView,
    @JvmField val tvTitle: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = root

    companion object {
        /**
         * Parentless and detached, so the caller adds the root itself.
         */
        @JvmStatic fun inflate(inflater: LayoutInflater): VideoItemBinding = inflate(inflater, null, false)
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): VideoItemBinding =
            bind(inflater.inflateLayout(R.layout.video_item, parent, attachToParent))
        /**
         * It uses the same ids as CategoryHeaderBinding, but that binding needs a ConstraintLayout
         * root, so the two layouts cannot share a binding.
         */
        @JvmStatic fun bind(view: View): VideoItemBinding =
            VideoItemBinding(view as LinearLayout, view.requireChild(R.id.imageView), view.requireChild(R.id.tvTitle))
    }
}
