package app.ui.home

import app.databinding.PromotedItemBinding
import app.list.BaseListAdapter.BaseViewHolder
import app.util.ImageUrlHelper
import c3.e_2
import com.bumptech.glide.RequestManager
import f0.a_2
import j3.g_2
import pl.zalsavan.info.data.pojo.DriverType
import pl.zalsavan.info.data.pojo.MediaElement
import pl.zalsavan.wilno.R

class PromotedViewHolder(binding: PromotedItemBinding, private val requestManager: RequestManager)
	: BaseViewHolder<MediaElement>(binding.root) {

	/**
	 * The promoted item uses its own image width dimension, separate from the normal item.
	 */
	private val imageWidth : Int = context.resources.getDimensionPixelSize(R.dimen.home_promoted_item_image_width)
	private val binding : PromotedItemBinding = binding

	override fun bind(item: MediaElement) {
		val driverType = item.driverType ?: DriverType.DRIVER_NORMAL

		val titleColor: Int
		val indicatorColor: Int
		val backgroundColor: Int

		// The when covers every DriverType with no else branch, so adding a type without a case
		// here breaks compilation.
		when (driverType) {
			DriverType.DRIVER_NORMAL -> {
				backgroundColor = a_2.getColor(context, R.color.pale_grey)
				indicatorColor = a_2.getColor(context, R.color.steel)
				titleColor = a_2.getColor(context, R.color.black)
			}
			DriverType.DRIVER_EXTRA -> {
				indicatorColor = a_2.getColor(context, R.color.steel)
				backgroundColor = a_2.getColor(context, R.color.deep_red)
				titleColor = a_2.getColor(context, R.color.snow)
			}
			DriverType.DRIVER_MOURNING -> {
				backgroundColor = a_2.getColor(context, R.color.black)
				indicatorColor = a_2.getColor(context, R.color.steel)
				titleColor = a_2.getColor(context, R.color.snow)
			}
			DriverType.DRIVER_URGENT -> {
				backgroundColor = a_2.getColor(context, R.color.deep_red)
				indicatorColor = a_2.getColor(context, R.color.steel)
				titleColor = a_2.getColor(context, R.color.snow)
			}
		}

		binding.indicator.setBackgroundColor(indicatorColor)
		binding.tvTitle.setTextColor(titleColor)
		binding.cardView.setCardBackgroundColor(backgroundColor)
		binding.tvTitle.text = item.title ?: ""

		// The 16:9 image is preferred when it is non-empty, and the plain image is the fallback.
		val url = if (item.image_16x9_url?.isNotEmpty()==true) item.image_16x9_url else item.image_url

		val options = g_2().l() as g_2
		// The lock keeps this change to the shared manager's options from interleaving with the
		// same call from the other holder type.
		synchronized(requestManager) {
			requestManager.p(options)
		}

		requestManager
			.load(ImageUrlHelper.buildImageUrl(imageWidth, -1, url))
			.transition(e_2.c())
			.into(binding.imageView)
	}
}
