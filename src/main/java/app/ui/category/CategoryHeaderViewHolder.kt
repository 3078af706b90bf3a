/*
 * Binds a category header to its row: background colour, image and title.
 */
package app.ui.category

import android.graphics.Color
import app.databinding.CategoryHeaderBinding
import app.list.BaseListAdapter
import app.util.ImageUrlHelper
import com.bumptech.glide.RequestManager
import pl.zalsavan.info.data.pojo.CategoryHeader

/** The category's header row: its background colour, logo and target text. */
class CategoryHeaderViewHolder(private val binding: CategoryHeaderBinding, private val requestManager: RequestManager) :
    BaseListAdapter.BaseViewHolder<CategoryHeader>(binding.root) {

    override fun bind(item: CategoryHeader) {
        // A missing or unparseable colour string leaves the background as it was, since parse
        // errors are swallowed.
        item.backgroundColor?.let { runCatching { Color.parseColor(it) }.getOrNull() }?.let { binding.root.setBackgroundColor(it) }
        // Loads the logo, or the background image when there is no logo.
        requestManager.load(ImageUrlHelper.buildImageUrl(-1, -1, item.logoUrl ?: item.backgroundUrl)).into(binding.imageView)
        // A missing target text clears the title.
        binding.tvTitle.text = item.targetText ?: ""
    }
}
