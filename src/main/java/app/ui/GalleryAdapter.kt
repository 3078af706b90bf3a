/*
 * Shows one gallery page per GalleryImage in the public images list, inflating an item binding and
 * loading a URL built from each image's size and address through Glide. Each page's root view is
 * its own key: instantiateItem adds and returns it, isViewFromObject compares by identity, and
 * destroyItem removes it from the container.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.list.OnItemClickListener
import app.util.ImageUrlHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import pl.zalsavan.info.data.pojo.GalleryImage
import pl.zalsavan.info.databinding.IGalleryImageBinding

internal class GalleryAdapter : PagerAdapter() {

    /**
     * Callers fill this list directly; getCount and every position index read it, so it must not
     * shrink while pages for higher positions exist.
     */
    @JvmField val images = ArrayList<GalleryImage>()

    @JvmField var pageUpdateListener: OnItemClickListener<GalleryImage>? = null

    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        collection.removeView(view as View)
    }

    override fun getCount(): Int = images.size

    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        // Inflated without attaching so the root is added exactly once, explicitly, just before it
        // is returned.
        val binding = IGalleryImageBinding.inflate(LayoutInflater.from(collection.context), collection, false)

        val url = images[position].run {
            ImageUrlHelper.buildImageUrl(imgWidth, imgHeigth, imageUrl)
        }

        binding.root.setOnClickListener(GalleryImageClickListener(this, position))

        Glide.with(collection.context)
            .load(url)
            .apply(RequestOptions().fitCenter())
            .listener(GalleryImageRequestListener(binding, images[position]))
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(binding.image)

        collection.addView(binding.root)

        return binding.root
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }
}
