package pl.zalsavan.info.databinding

import android.view.View
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.MaterialToolbar

/** The views of f_article, bound by app.article.ArticleBinder (vpArticles is read as pager). */
class FArticleBinding(
    @JvmField val toolbar: MaterialToolbar,
    @JvmField val pager: ViewPager2,
) : ViewBinding {
    /** The layout's root, the parent of the pager. */
    override fun getRoot(): View = pager.parent as View
}
