package app.feed.listing

import android.view.View
import app.list.BaseListAdapter
import databinding.PromotedItemBinding
import com.bumptech.glide.m_2
import c3.e_2
import j3.g_2
import util.DateFormats
import util.ImageUrlHelper
import pl.zalsavan.info.data.pojo.MediaElement
import pl.zalsavan.wilno.R

class PromotedItemViewHolder(
    val binding: PromotedItemBinding,
    requestManager: m_2,
) : BaseListAdapter.BaseViewHolder<MediaElement>(binding.root) {

    val requestManager: m_2 = requestManager

    /**
     * Promoted rows use their own dimension, so their images are requested at a different width
     * than regular rows.
     */
    val imageWidth: Int = context.resources.getDimensionPixelSize(R.dimen.home_promoted_item_image_width)

    override fun bind(element: MediaElement) {
        binding.title.text = if (element.title != null) element.title else ""
        binding.publicationTime.text = DateFormats.format(element.releaseDate)
        // Falls back to image_url when the 16:9 URL is null or empty; the result may still be
        // null.
        val image: String? = if (element.image_16x9_url?.isNotEmpty() == true) {
            element.image_16x9_url
        } else {
            element.image_url
        }
        // Options are set under the shared request manager's lock because every holder of the list
        // uses the same instance.
        synchronized(requestManager) {
            requestManager.p(g_2().l() as g_2)
        }
        requestManager
            .k(ImageUrlHelper.url(imageWidth, -1, image))
            .F(e_2.c())
            .B(binding.imageView)
        binding.categoryName.text = if (element.category != null && element.category!!.title != null) element.category!!.title else ""
        // Only an explicit true shows the play icon; null and false both hide it.
        val isPlayable = element.playable == true
        binding.playableImage.visibility = if (isPlayable) View.VISIBLE else View.GONE
    }
}
