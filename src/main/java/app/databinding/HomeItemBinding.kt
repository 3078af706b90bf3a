/*
 * Binds a home list card: a FrameLayout root with a card, an image, a title, the category name and
 * its indicator, the publication time and its icon, and a playable marker. Every inflate path ends
 * in bind, which resolves the eight children by id.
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

class HomeItemBinding private constructor(
    @JvmField val root: FrameLayout,
    @JvmField val cardView: CardView,
    @JvmField val imageView: ImageView,
    @JvmField val ivArticleTime: ImageView,
    @JvmField val ivCategoryIndicator: View,
    @JvmField val playableImage: ImageView,
    @JvmField val tvCategoryName: TextView,
    @JvmField val tvTimeOfPublication: TextView,
    @JvmField val tvTitle: TextView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = root

    companion object {
        /**
         * Creates a detached root for callers that add it themselves.
         */
        @JvmStatic fun inflate(inflater: LayoutInflater): HomeItemBinding = inflate(inflater, null, false)
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): HomeItemBinding =
            bind(inflater.inflateLayout(R.layout.home_item, parent, attachToParent))
        /**
         * Arguments go in constructor order. The category indicator is taken as a plain View, so
         * its type in the layout is free.
         */
        @JvmStatic fun bind(view: View): HomeItemBinding =
            HomeItemBinding(view as FrameLayout, view.requireChild(R.id.cardView), view.requireChild(R.id.imageView), view.requireChild(R.id.ivArticleTime), view.requireChild(R.id.ivCategoryIndicator), view.requireChild(R.id.playableImage), view.requireChild(R.id.tvCategoryName), view.requireChild(R.id.tvTimeOfPublication), view.requireChild(R.id.tvTitle))
    }
}
