/*
 * Runs when the category's paged article list changes. It passes the new list to the fragment's
 * adapter and finds the page of the article the fragment should show. If that article is absent,
 * the user is sent back to the main screen. Otherwise the pager jumps to that page without
 * animation.
 */
package app.article

import androidx.paging.PagedList
import pl.zalsavan.info.data.pojo.MediaElement

class ArticleListObserver(private val fragment: CategoryArticlesFragment) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val pagedList: PagedList<MediaElement>? = value as PagedList<MediaElement>?
        fragment.adapter.submitList(pagedList)

        // A remembered articleId takes precedence. When it is -1, the article ID from the
        // arguments is used instead, and it falls back to -1 when there are no arguments.
        val id: Long =
                if (fragment.articleId == -1L) fragment.arguments?.getLong(CategoryArticlesFragment.articleIdExtra)
                        ?: -1L else fragment.articleId
        // This is -1 both when the adapter has no list and when no loaded item has the ID. Either
        // case leaves the screen.
        val itemPosition = fragment.adapter.currentList?.indexOfFirst { it?.id == id } ?: -1
        if (itemPosition == -1) {
            fragment.navigator.backToMain()
        } else {
            val viewPager = fragment.binding.pager
            if (viewPager.currentItem != itemPosition) {
                // Detached so the programmatic jump is not handled as a page swipe
                viewPager.unregisterOnPageChangeCallback(fragment.pageChangeListener)
                viewPager.setCurrentItem(itemPosition, false)
                viewPager.registerOnPageChangeCallback(fragment.pageChangeListener)
                // Marks the screen as having left its first page, so a later selection of position
                // 0 counts as a real swipe.
                fragment.hasSwiped = true
            }
        }
    }
}
