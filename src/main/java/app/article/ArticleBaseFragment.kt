package app.article

import androidx.appcompat.widget.Toolbar
import app.base.BaseFragment
import pl.zalsavan.wilno.R

/** Base of the article pager with its share menu (injected by the activity component before it attaches). */
abstract class ArticleBaseFragment : BaseFragment() {

    /** Shares the article shown now. */
    protected abstract fun shareArticle()

    fun menuItemListener() = Toolbar.OnMenuItemClickListener { item ->
        (item.itemId == R.id.menu_share).also { if (it) shareArticle() }
    }
}
