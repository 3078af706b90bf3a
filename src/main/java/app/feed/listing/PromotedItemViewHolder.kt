/*
 * Binds one MediaElement into the promoted-item layout: title, formatted release date, category
 * title and a play badge, plus an image loaded through Glide at this layout's width.
 */
package app.feed.listing

import android.view.View
import app.list.BaseListAdapter
import databinding.PromotedItemBinding
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import app.util.DateFormats
import app.util.ImageUrlHelper
import pl.zalsavan.info.data.pojo.MediaElement
import pl.zalsavan.wilno.R

class PromotedItemViewHolder(
    val binding: PromotedItemBinding,
    val requestManager: RequestManager,
) : BaseListAdapter.BaseViewHolder<MediaElement>(binding.root) {

    /**
     * Read once per holder from the promoted-item dimension resource and passed as the width to
     * the image URL builder.
     */
    val imageWidth: Int = context.resources.getDimensionPixelSize(R.dimen.home_promoted_item_image_width)

    override fun bind(element: MediaElement) {
        binding.title.text = if (element.title != null) element.title else ""
        binding.publicationTime.text = DateFormats.formatDate(element.releaseDate)
        // A non-empty 16x9 URL is preferred; an empty or null one falls back to image_url, which
        // may itself be null.
        val image: String? = if (element.image_16x9_url?.isNotEmpty() == true) {
            element.image_16x9_url
        } else {
            element.image_url
        }
        // The adapter passes one RequestManager to every holder, so this sets centerCrop as the
        // shared default on it before each load.
        synchronized(requestManager) {
            requestManager.setDefaultRequestOptions(RequestOptions().centerCrop())
        }
        requestManager
            .load(ImageUrlHelper.buildImageUrl(imageWidth, -1, image))
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(binding.imageView)
        binding.categoryName.text = if (element.category != null && element.category!!.title != null) element.category!!.title else ""
        // A null playable flag counts as false and hides the badge.
        val isPlayable = element.playable == true
        binding.playableImage.visibility = if (isPlayable) View.VISIBLE else View.GONE
    }
}
