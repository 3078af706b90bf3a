/*
 * Builds a CategoryBinding from an inflated root view by looking up four required child views by
 * id in a fixed order. Each lookup runs only if the one before it succeeded. The first view that
 * is missing leaves its id in missingId, and the method then falls through to a
 * NullPointerException that names that resource.
 */
package category

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.facebook.shimmer.ShimmerFrameLayout
import databinding.CategoryBinding
import databinding.ErrorViewBinding
import pl.zalsavan.wilno.R
import androidx.viewbinding.ViewBindings

object CategoryBindingFunction : (View) -> CategoryBinding {
    override fun invoke(root: View): CategoryBinding {
        // Id of the first required view that could not be found
        var missingId = R.id.errorView
        val errorViewRoot = ViewBindings.findChildViewById<View>(root, R.id.errorView)
        if (errorViewRoot != null) {
            val errorView = ErrorViewBinding.bind(errorViewRoot)
            // If a view with this id exists but is of another type, this nullable cast throws
            // ClassCastException rather than giving null.
            val loadingView = ViewBindings.findChildViewById<View>(root, R.id.loadingView) as ShimmerFrameLayout?
            if (loadingView != null) {
                val rvCategoryItems = ViewBindings.findChildViewById<View>(root, R.id.rvCategoryItems) as RecyclerView?
                if (rvCategoryItems != null) {
                    val swipeRefresher = ViewBindings.findChildViewById<View>(root, R.id.swipeRefresher) as SwipeRefreshLayout?
                    if (swipeRefresher != null) {
                        // The root must be a ConstraintLayout; otherwise this cast throws
                        // ClassCastException before any binding is built.
                        root as ConstraintLayout
                        return CategoryBinding(
                            errorView,
                            loadingView,
                            rvCategoryItems,
                            swipeRefresher
                        )
                    }
                    missingId = R.id.swipeRefresher
                } else {
                    missingId = R.id.rvCategoryItems
                }
            } else {
                missingId = R.id.loadingView
            }
        }
        // Reached only when a lookup returned null. For example, if the first three views exist,
        // missingId is swipeRefresher's id.
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }
}
