/*
 * Binds a MediaElement to a video list row. It sets the title, or an empty string when the title
 * is null, and loads the image with Glide, center-cropped and cross-faded. The image URL is built
 * for a width taken from a dimension resource. The 16:9 URL is preferred, and image_url is used
 * when the 16:9 URL is null or empty.
 */
package app.video

import app.databinding.VideoItemBinding
import app.util.ImageUrlHelper
import app.list.BaseListAdapter
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import pl.zalsavan.info.data.pojo.MediaElement
import pl.zalsavan.wilno.R

class VideoItemViewHolder(
    private val binding: VideoItemBinding,
    private val requestManager: RequestManager)
    : BaseListAdapter.BaseViewHolder<MediaElement>(binding.root) {

    private val imageWidth = context.resources.getDimensionPixelSize(R.dimen.video_normal_item_image_width)

    override fun bind(element: MediaElement) {
        binding.tvTitle.text = element.title ?: ""
        val imageUrl: String?
        if (element.image_16x9_url.isNullOrEmpty()) {
            imageUrl = element.image_url
        } else {
            imageUrl = element.image_16x9_url
        }
        val sourceUrl = ImageUrlHelper.buildImageUrl(imageWidth, -1, imageUrl)
        val options = RequestOptions().centerCrop()
        // setDefaultRequestOptions changes the defaults of the shared RequestManager for later
        // loads, so holders lock on the manager while they update it.
        synchronized(requestManager) {
            requestManager.setDefaultRequestOptions(options)
        }
        requestManager
            .load(sourceUrl)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(binding.imageView)

    }
}
