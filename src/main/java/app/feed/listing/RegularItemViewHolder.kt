package app.feed.listing

import android.view.View
import app.list.BaseListAdapter
import databinding.RegularItemBinding
import com.bumptech.glide.m_2
import c3.e_2
import j3.g_2
import util.DateFormats
import util.ImageUrlHelper
import pl.zalsavan.info.data.pojo.MediaElement
import pl.zalsavan.wilno.R

class RegularItemViewHolder(
    val binding: RegularItemBinding,
    requestManager: m_2
) : BaseListAdapter.BaseViewHolder<MediaElement>(binding.root) {

    val requestManager: m_2

    /**
     * Target width in pixels, read once per holder, and passed to ImageUrlHelper so the image is
     * requested at the size it is shown.
     */
    val imageWidth: Int = context.resources.getDimensionPixelSize(R.dimen.category_normal_item_image_width)

    init {
        this.requestManager = requestManager
    }

    override fun bind(element: MediaElement) {
        binding.title.text = if (element.title != null) element.title else ""
        binding.publicationTime.text = DateFormats.format(element.releaseDate)
        // An empty 16:9 URL is treated like a missing one and the plain image URL is used instead,
        // which may still be null.
        val image: String? = element.image_16x9_url?.takeIf { it.isNotEmpty() }
            ?: element.image_url
        // The request manager is shared by all holders, so its default options are replaced under
        // its own lock.
        synchronized(requestManager) {
            requestManager.p(g_2().l() as g_2)
        }
        requestManager
            .k(ImageUrlHelper.url(imageWidth, -1, image))
            .F(e_2.c())
            .B(binding.imageView)
        binding.categoryName.text = if (element.category != null && element.category!!.title != null) element.category!!.title else ""
        // A null playable flag counts as not playable, hiding the icon.
        val isPlayable = element.playable == true
        binding.playableImage.visibility = if (isPlayable) View.VISIBLE else View.GONE
    }
}
