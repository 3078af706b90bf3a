/*
 * Binds the home page: a swipe refresher around a category RecyclerView, a shimmer loading view
 * and an included error view under a ConstraintLayout. inflate loads f_home_page and passes it to
 * bind. bind casts the root, fetches each child by id through requireChild and wraps the errorView
 * include in an ErrorViewBinding. That binding's own bind needs the include's root to be a
 * ConstraintLayout.
 */
package pl.zalsavan.info.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.facebook.shimmer.ShimmerFrameLayout
import databinding.ErrorViewBinding
import pl.zalsavan.wilno.R
import viewbinding.inflateLayout
import viewbinding.requireChild

class FHomePageBinding private constructor(
    @JvmField val root: ConstraintLayout,
    @JvmField val errorView: ErrorViewBinding,
    @JvmField val loadingView: ShimmerFrameLayout,
    @JvmField val rvHomeCategory: RecyclerView,
    @JvmField val swipeRefresher: SwipeRefreshLayout,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = root

    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater): FHomePageBinding = inflate(inflater, null, false)
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FHomePageBinding =
            bind(inflater.inflateLayout(R.layout.f_home_page, parent, attachToParent))
        /**
         * loadingView here is a ShimmerFrameLayout, not the ProgressBar used for loadingView in
         * FMainReadBinding.
         */
        @JvmStatic fun bind(view: View): FHomePageBinding =
            FHomePageBinding(view as ConstraintLayout, ErrorViewBinding.bind(view.requireChild(R.id.errorView)), view.requireChild(R.id.loadingView), view.requireChild(R.id.rvHomeCategory), view.requireChild(R.id.swipeRefresher))
    }
}
