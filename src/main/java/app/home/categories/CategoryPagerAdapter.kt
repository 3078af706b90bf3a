/*
 * Pager adapter that shows one fragment per MediaCategory and keeps the list in categories.
 * fillData replaces the whole list and notifies the pager, after which the count, titles and items
 * follow the new list. A position outside the list throws from categories[position].
 */
package app.home.categories

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import article.EmbeddedArticleFragment
import category.CategoryFragment as StandardCategoryFragment
import pl.zalsavan.info.data.pojo.MediaCategory
import pl.zalsavan.info.data.pojo.MediaCategoryType
import pl.zalsavan.wilno.R

class CategoryPagerAdapter(val context: Context, fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

    val categories = ArrayList<MediaCategory>()

    override fun getCount() = categories.size

    override fun getPageTitle(position: Int) = categories[position].title

    /** One page per category, by its type: home grid, standard grid or web page. */
    override fun getItem(position: Int): Fragment {
        val category = categories[position]
        return when (category.type) {
            MediaCategoryType.DIRECTORY_HOME -> app.category.CategoryFragment().apply {
                // The home fragment reads its id under its own CATEGORY_ID constant, while the
                // standard fragment gets the literal "CATEGORY_ID" key.
                arguments = bundleOf(app.category.CategoryFragment.CATEGORY_ID to category.id)
            }
            // A missing web URL or title is passed as an empty string.
            MediaCategoryType.DIRECTORY_WEBVIEW -> EmbeddedArticleFragment.newInstance(category.webUrl ?: "", category.title ?: "", true)
            else -> StandardCategoryFragment().apply { arguments = bundleOf("CATEGORY_ID" to category.id) }
        }
    }

    fun fillData(data: List<MediaCategory>) {
        categories.clear()
        categories.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * The cast throws if the layout's root view is not a TextView.
     */
    fun inflateTabView(): TextView =
        LayoutInflater.from(context).inflate(R.layout.content_tab_title, null) as TextView
}
