/*
 * Binds the category header row: a ConstraintLayout root with an image and a title. The
 * two-argument inflate serves adapters and never attaches. All three overloads end in bind.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import pl.zalsavan.wilno.R
import viewbinding.inflateLayout
import viewbinding.requireChild

class CategoryHeaderBinding private constructor(
    @JvmField val root: ConstraintLayout,
    @JvmField val imageView: ImageView,
    @JvmField val tvTitle: TextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = root

    companion object {
        /**
         * Parentless and detached, so the caller adds the root itself.
         */
        @JvmStatic fun inflate(inflater: LayoutInflater): CategoryHeaderBinding = inflate(inflater, null, false)
        /** Not attached: the row is added by its RecyclerView. */
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?): CategoryHeaderBinding = inflate(inflater, parent, false)
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CategoryHeaderBinding =
            bind(inflater.inflateLayout(R.layout.category_header, parent, attachToParent))
        /**
         * The view given here must be the header's root, because a root of any other type fails
         * the cast.
         */
        @JvmStatic fun bind(view: View): CategoryHeaderBinding =
            CategoryHeaderBinding(view as ConstraintLayout, view.requireChild(R.id.imageView), view.requireChild(R.id.tvTitle))
    }
}
