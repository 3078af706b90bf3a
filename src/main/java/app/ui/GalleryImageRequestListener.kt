/*
 * Adjusts a gallery page after Glide finishes. A failed load switches the image to CENTER, and a
 * successful one switches it to FIT_CENTER and shows the image title if it is neither null nor
 * empty. Both callbacks return false, so Glide still delivers the result or the failure to the
 * target.
 */
package app.ui

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import pl.zalsavan.info.data.pojo.GalleryImage
import pl.zalsavan.info.databinding.IGalleryImageBinding

internal class GalleryImageRequestListener(
    private val binding: IGalleryImageBinding,
    private val image: GalleryImage,
) : RequestListener<Drawable?> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable?>,
        isFirstResource: Boolean,
    ): Boolean {
        binding.image.scaleType = ImageView.ScaleType.CENTER
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable?>,
        dataSource: DataSource,
        isFirstResource: Boolean,
    ): Boolean {
        binding.image.scaleType = ImageView.ScaleType.FIT_CENTER
        when (val imageTitle = image.title) {
            null, "" -> binding.tvImageTitle.visibility = View.INVISIBLE
            else -> {
                binding.tvImageTitle.visibility = View.VISIBLE
                binding.tvImageTitle.text = imageTitle
            }
        }
        return false
    }
}
