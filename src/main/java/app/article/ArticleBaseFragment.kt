package app.article

import android.content.Context
import androidx.appcompat.widget.Toolbar
import app.base.BaseFragment
import di.ComponentManager
import di.fragment.FragmentComponentHolder
import pl.zalsavan.wilno.R

/** Injecting base of the article pager with its share menu. */
abstract class ArticleBaseFragment : BaseFragment(), ComponentManager<Any> {

    @Volatile
    private var componentManager: FragmentComponentHolder? = null
    private var injected = false

    override fun get(): Any = (componentManager ?: synchronized(this) {
        componentManager ?: FragmentComponentHolder(this).also { componentManager = it }
    }).get()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            injected = true
            (get() as CategoryArticlesFragmentInjector).inject(this as CategoryArticlesFragment)
        }
    }

    /** Shares the article shown now. */
    protected abstract fun shareArticle()

    fun menuItemListener() = Toolbar.OnMenuItemClickListener { item ->
        (item.itemId == R.id.menu_share).also { if (it) shareArticle() }
    }
}
