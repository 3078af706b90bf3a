/*
 * Binds one media element to a normal home-list card. It picks colors from the element's driver
 * type, fills in the title, date, category name and a playable badge, and loads the preferred
 * image through the shared Glide request manager.
 */
package app.ui.home

import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.View
import androidx.annotation.ColorInt
import app.databinding.HomeItemBinding
import app.list.BaseListAdapter.BaseViewHolder
import app.util.DateFormats
import app.util.ImageUrlHelper
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.RequestManager
import androidx.core.content.ContextCompat
import com.bumptech.glide.request.RequestOptions
import pl.zalsavan.info.data.pojo.DriverType
import pl.zalsavan.info.data.pojo.MediaElement
import pl.zalsavan.wilno.R

class MediaElementViewHolder(binding: HomeItemBinding, private val requestManager: RequestManager)
	: BaseViewHolder<MediaElement>(binding.root) {

	/**
	 * Requested image width in pixels, read once per holder from a dimension resource.
	 */
	private val imageWidth : Int = context.resources.getDimensionPixelSize(R.dimen.home_normal_item_image_width)
	private val binding : HomeItemBinding = binding
	@ColorInt
	private val surfaceColor : Int

	/**
	 * Resolves the theme's colorSurface once so that normal cards follow the current theme; with
	 * resolveRefs set to true, data holds the final color value.
	 */
	init {
		val typedValue = TypedValue()
		context.theme.resolveAttribute(R.attr.colorSurface, typedValue, true)

		surfaceColor = typedValue.data
	}

	override fun bind(item: MediaElement) {
		// A missing driver type is styled as normal; only DRIVER_EXTRA gets the red card with
		// white text, and every other type uses the surface color.
		val driverType = item.driverType ?: DriverType.DRIVER_NORMAL

		val titleColor: Int
		val secondaryColor: Int
		val backgroundColor: Int
		val indicatorColor: Int

		when (driverType) {
			DriverType.DRIVER_EXTRA -> {
				backgroundColor = ContextCompat.getColor(context, R.color.deep_red)
				indicatorColor = ContextCompat.getColor(context, R.color.deep_red2)
				titleColor = ContextCompat.getColor(context, android.R.color.white)
				secondaryColor = titleColor
			}
			else -> {
				backgroundColor = surfaceColor
				indicatorColor = ContextCompat.getColor(context, R.color.silver)
				titleColor = ContextCompat.getColor(context, R.color.black)
				secondaryColor = ContextCompat.getColor(context, R.color.warm_grey)
			}
		}

		binding.cardView.setCardBackgroundColor(backgroundColor)
		binding.tvTitle.setTextColor(titleColor)
		binding.tvTimeOfPublication.setTextColor(secondaryColor)
		binding.ivArticleTime.imageTintList = ColorStateList.valueOf(secondaryColor)
		binding.ivCategoryIndicator.setBackgroundColor(indicatorColor)

		binding.tvTitle.text = item.title ?: ""

		binding.tvTimeOfPublication.text = DateFormats.formatDate(item.releaseDate)

		// The 16:9 image is used only when it is non-null and non-empty; otherwise image_url is
		// used, even if it is null.
		val url = if (item.image_16x9_url?.isNotEmpty()==true) item.image_16x9_url else item.image_url

		val options = RequestOptions().centerCrop()
		// Default options are set on a request manager that the other holders share, so the change
		// is made under its lock.
		synchronized(requestManager) {
			requestManager.setDefaultRequestOptions(options)
		}

		requestManager
			.load(ImageUrlHelper.buildImageUrl(imageWidth, -1, url))
			.transition(DrawableTransitionOptions.withCrossFade())
			.into(binding.imageView)

		val category = item.category?.title ?: ""
		binding.tvCategoryName.setText(category)

		val playable = item.playable == true
		binding.playableImage.visibility = if (playable) View.VISIBLE else View.GONE
	}
}
