/*
 * Binds one MediaElement into the regular-item layout the same way the promoted holder does, using
 * its own binding and image width resource.
 */
package app.feed.listing

import android.view.View
import app.list.BaseListAdapter
import databinding.RegularItemBinding
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import app.util.DateFormats
import app.util.ImageUrlHelper
import pl.zalsavan.info.data.pojo.MediaElement
import pl.zalsavan.wilno.R

class RegularItemViewHolder(
    val binding: RegularItemBinding,
    val requestManager: RequestManager
) : BaseListAdapter.BaseViewHolder<MediaElement>(binding.root) {

    /**
     * Pixel width from the regular-item dimension, fixed at construction and sent to the image URL
     * builder.
     */
    val imageWidth: Int = context.resources.getDimensionPixelSize(R.dimen.category_normal_item_image_width)

    override fun bind(element: MediaElement) {
        binding.title.text = if (element.title != null) element.title else ""
        binding.publicationTime.text = DateFormats.formatDate(element.releaseDate)
        // takeIf turns an empty 16x9 URL into null so the elvis operator falls back to image_url.
        val image: String? = element.image_16x9_url?.takeIf { it.isNotEmpty() }
            ?: element.image_url
        // Every holder shares the adapter's RequestManager; centerCrop is set again as its default
        // options on each bind, inside a lock on that manager.
        synchronized(requestManager) {
            requestManager.setDefaultRequestOptions(RequestOptions().centerCrop())
        }
        requestManager
            .load(ImageUrlHelper.buildImageUrl(imageWidth, -1, image))
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(binding.imageView)
        // A missing category or category title shows an empty label instead of null text.
        binding.categoryName.text = if (element.category != null && element.category!!.title != null) element.category!!.title else ""
        val isPlayable = element.playable == true
        binding.playableImage.visibility = if (isPlayable) View.VISIBLE else View.GONE
    }
}
