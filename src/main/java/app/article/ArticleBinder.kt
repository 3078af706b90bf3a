/*
 * Builds the article screen's binding by finding its app bar, toolbar and article pager by ID
 * under the given root view. The lookups run in that order and stop at the first view that is
 * missing. In that case it throws an exception that names the missing ID. Only the toolbar and the
 * pager go into the binding. The app bar is only checked for presence.
 */
package app.article

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import pl.zalsavan.info.databinding.FArticleBinding
import pl.zalsavan.wilno.R

object ArticleBinder : (View) -> FArticleBinding {
    override fun invoke(view: View): FArticleBinding {
        // id always holds the ID being looked up, so the exception names the view that failed, for
        // example R.id.toolbar when the app bar exists but the toolbar does not.
        var id: Int = R.id.appBar
        val appBar: AppBarLayout? = ViewBindings.findChildViewById<AppBarLayout>(view, R.id.appBar)
        if (appBar != null) {
            id = R.id.toolbar
            val toolbar: MaterialToolbar? = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.toolbar)
            if (toolbar != null) {
                id = R.id.vpArticles
                val vpArticles: ViewPager2? = ViewBindings.findChildViewById<ViewPager2>(view, R.id.vpArticles)
                if (vpArticles != null) {
                    // The root must be a ConstraintLayout. Any other root type throws a
                    // ClassCastException here even when all three children exist.
                    view as ConstraintLayout
                    return FArticleBinding(toolbar, vpArticles)
                }
            }
        }
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
    }
}
