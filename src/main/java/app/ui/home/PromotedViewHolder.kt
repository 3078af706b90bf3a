/*
 * Binds a media element to the promoted card that the adapter puts first in the home list. It
 * colors the card by driver type and loads the element's image into it through the shared Glide
 * request manager.
 */
package app.ui.home

import app.databinding.PromotedItemBinding
import app.list.BaseListAdapter.BaseViewHolder
import app.util.ImageUrlHelper
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.RequestManager
import androidx.core.content.ContextCompat
import com.bumptech.glide.request.RequestOptions
import pl.zalsavan.info.data.pojo.DriverType
import pl.zalsavan.info.data.pojo.MediaElement
import pl.zalsavan.wilno.R

class PromotedViewHolder(binding: PromotedItemBinding, private val requestManager: RequestManager)
	: BaseViewHolder<MediaElement>(binding.root) {

	private val imageWidth : Int = context.resources.getDimensionPixelSize(R.dimen.home_promoted_item_image_width)
	private val binding : PromotedItemBinding = binding

	override fun bind(item: MediaElement) {
		// A null driver type falls back to DRIVER_NORMAL, which gives a pale grey card with a
		// black title.
		val driverType = item.driverType ?: DriverType.DRIVER_NORMAL

		val titleColor: Int
		val indicatorColor: Int
		val backgroundColor: Int

		// There is no else branch: the vals are definitely assigned only because each DriverType
		// value has a branch, so a new value needs a branch here. EXTRA and URGENT look the same,
		// and the indicator is steel in every case.
		when (driverType) {
			DriverType.DRIVER_NORMAL -> {
				backgroundColor = ContextCompat.getColor(context, R.color.pale_grey)
				indicatorColor = ContextCompat.getColor(context, R.color.steel)
				titleColor = ContextCompat.getColor(context, R.color.black)
			}
			DriverType.DRIVER_EXTRA -> {
				indicatorColor = ContextCompat.getColor(context, R.color.steel)
				backgroundColor = ContextCompat.getColor(context, R.color.deep_red)
				titleColor = ContextCompat.getColor(context, R.color.snow)
			}
			DriverType.DRIVER_MOURNING -> {
				backgroundColor = ContextCompat.getColor(context, R.color.black)
				indicatorColor = ContextCompat.getColor(context, R.color.steel)
				titleColor = ContextCompat.getColor(context, R.color.snow)
			}
			DriverType.DRIVER_URGENT -> {
				backgroundColor = ContextCompat.getColor(context, R.color.deep_red)
				indicatorColor = ContextCompat.getColor(context, R.color.steel)
				titleColor = ContextCompat.getColor(context, R.color.snow)
			}
		}

		binding.indicator.setBackgroundColor(indicatorColor)
		binding.tvTitle.setTextColor(titleColor)
		binding.cardView.setCardBackgroundColor(backgroundColor)
		binding.tvTitle.text = item.title ?: ""

		// Same image choice as the normal item: image_16x9_url if it is non-empty, otherwise
		// image_url.
		val url = if (item.image_16x9_url?.isNotEmpty()==true) item.image_16x9_url else item.image_url

		val options = RequestOptions().centerCrop()
		// Locked because the request manager is shared with the list's other holders.
		synchronized(requestManager) {
			requestManager.setDefaultRequestOptions(options)
		}

		requestManager
			.load(ImageUrlHelper.buildImageUrl(imageWidth, -1, url))
			.transition(DrawableTransitionOptions.withCrossFade())
			.into(binding.imageView)
	}
}
