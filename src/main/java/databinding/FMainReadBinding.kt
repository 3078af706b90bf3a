/*
 * Binds the read screen: a category TabLayout over a ViewPager, a ProgressBar loading view and an
 * included error view, all under a ConstraintLayout. The inflate overloads inflate f_main_read and
 * pass the view to bind. bind casts the root and fetches each child with requireChild. It turns
 * the errorView include into an ErrorViewBinding through ErrorViewBinding.bind, so its message and
 * retry button are reached as errorView.errorMessage and errorView.retryButton.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import pl.zalsavan.wilno.R
import viewbinding.inflateLayout
import viewbinding.requireChild

class FMainReadBinding private constructor(
    @JvmField val root: ConstraintLayout,
    @JvmField val categoriesTabLayout: TabLayout,
    @JvmField val categoriesViewPager: ViewPager,
    @JvmField val errorView: ErrorViewBinding,
    @JvmField val loadingView: ProgressBar,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = root

    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater): FMainReadBinding = inflate(inflater, null, false)
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FMainReadBinding =
            bind(inflater.inflateLayout(R.layout.f_main_read, parent, attachToParent))
        @JvmStatic fun bind(view: View): FMainReadBinding =
            FMainReadBinding(view as ConstraintLayout, view.requireChild(R.id.categoriesTabLayout), view.requireChild(R.id.categoriesViewPager), ErrorViewBinding.bind(view.requireChild(R.id.errorView)), view.requireChild(R.id.loadingView))
    }
}
