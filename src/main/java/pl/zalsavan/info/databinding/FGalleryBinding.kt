/*
 * Binds the gallery screen: a ViewPager of images, a toolbar, title, description and image number
 * texts, a lead container, a progress bar and an included retry layout, all under a
 * ConstraintLayout. inflate loads f_gallery and hands it to bind. bind casts the root, fetches
 * each view by id through requireChild and wraps the errorView include with
 * RetryLayoutBinding.bind. The retry views are therefore reached under errorView, though the type
 * is a retry layout binding.
 */
package pl.zalsavan.info.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import app.databinding.RetryLayoutBinding
import com.google.android.material.appbar.MaterialToolbar
import pl.zalsavan.wilno.R
import viewbinding.inflateLayout
import viewbinding.requireChild

class FGalleryBinding private constructor(
    @JvmField val root: ConstraintLayout,
    @JvmField val errorView: RetryLayoutBinding,
    @JvmField val galleryViewPager: ViewPager,
    @JvmField val leadContainer: LinearLayout,
    @JvmField val progress: ProgressBar,
    @JvmField val toolbar: MaterialToolbar,
    @JvmField val tvDescription: TextView,
    @JvmField val tvImageNumber: TextView,
    @JvmField val tvTitle: TextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = root

    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater): FGalleryBinding = inflate(inflater, null, false)
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FGalleryBinding =
            bind(inflater.inflateLayout(R.layout.f_gallery, parent, attachToParent))
        /**
         * A root that is not a ConstraintLayout throws ClassCastException.
         */
        @JvmStatic fun bind(view: View): FGalleryBinding =
            FGalleryBinding(view as ConstraintLayout, RetryLayoutBinding.bind(view.requireChild(R.id.errorView)), view.requireChild(R.id.galleryViewPager), view.requireChild(R.id.leadContainer), view.requireChild(R.id.progress), view.requireChild(R.id.toolbar), view.requireChild(R.id.tvDescription), view.requireChild(R.id.tvImageNumber), view.requireChild(R.id.tvTitle))
    }
}
