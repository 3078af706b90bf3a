package databinding

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.facebook.shimmer.ShimmerFrameLayout

/** The views of f_category, bound by category.CategoryBindingFunction. */
class CategoryBinding(
    @JvmField val errorView: ErrorViewBinding,
    @JvmField val loadingView: ShimmerFrameLayout,
    @JvmField val rvCategoryItems: RecyclerView,
    @JvmField val swipeRefresher: SwipeRefreshLayout,
) : ViewBinding {
    /** The layout's root, the parent of the refresher. */
    override fun getRoot(): View = swipeRefresher.parent as View
}
