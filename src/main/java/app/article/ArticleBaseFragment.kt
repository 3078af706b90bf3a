package app.article

import androidx.appcompat.widget.Toolbar
import app.base.InjectingFragment
import pl.zalsavan.wilno.R

/** Injecting base of the article pager with its share menu. */
abstract class ArticleBaseFragment : InjectingFragment() {

    /**
     * Only a CategoryArticlesFragment fits here. Any other subclass or component type throws
     * ClassCastException on first attach.
     */
    override fun injectWith(component: Any) {
        (component as CategoryArticlesFragmentInjector).inject(this as CategoryArticlesFragment)
    }

    /** Shares the article shown now. */
    protected abstract fun shareArticle()

    /**
     * Returns true, consuming the click, only for the share item. Other items return false.
     */
    fun menuItemListener() = Toolbar.OnMenuItemClickListener { item ->
        (item.itemId == R.id.menu_share).also { if (it) shareArticle() }
    }
}
