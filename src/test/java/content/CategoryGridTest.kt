/*
 * Runs the app and checks the two kinds of category list, home type and standard type, through one
 * shared routine. The routine loads the first page, waits for the retry row after the second page
 * fails, retries, and pages through to the last item. The click tests open cards on the home list
 * and check the arguments each opened screen receives. Row 0 of each list is a header row, so item
 * n sits at adapter position n.
 */
package content

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.article.CategoryArticlesFragment
import app.ui.GalleryDetailsFragment
import host.AppRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.zalsavan.wilno.R
import ui.video.VideoDetailsFragment

/** Issue 7: the home-type and standard-type category grids and their card clicks. */
@RunWith(RobolectricTestRunner::class)
class CategoryGridTest {
    @get:Rule val app = AppRule()

    /** First page with the header row, a failed next page with its retry row, retry, then pages to the end. */
    private fun pages(categoryId: Int, tab: Int, listId: Int, titleId: Int, header: String, first: String, count: Int, last: String) {
        // Only the second page of this category is made to fail, so the retry row appears after
        // the first page.
        app.server.failNext("/category?id=$categoryId&page=2", 500)
        app.openMain()
        app.tabs().getTabAt(tab)!!.select()
        app.idle()
        val list = app.page().view<RecyclerView>(listId)
        // 21 rows are the header plus a first page of 20.
        app.await("first page") { (list.adapter?.itemCount ?: 0) >= 21 }
        assertEquals(header, app.row(list, 0).text(R.id.tvTitle))
        assertEquals(first, app.row(list, 1).text(titleId))

        // The retry row is the last adapter row; it is looked up again on each call because the
        // count changes.
        val retry = { app.row(list, list.adapter!!.itemCount - 1).findViewById<View>(R.id.btnRetry) }
        app.await("retry row") { retry()?.isShown == true }
        retry().performClick()
        // Binding the last row on each check asks for the next page. The goal is count items plus
        // the header, for example 45 + 1 = 46 for the home category.
        app.await("all pages") { app.row(list, list.adapter!!.itemCount - 1); list.adapter!!.itemCount == count + 1 }
        app.idle()
        assertEquals(count + 1, list.adapter!!.itemCount)
        // With the header at position 0, the last item sits at position count.
        assertEquals(last, app.row(list, count).text(titleId))
    }

    @Test
    fun homeCategoryPagesToTheEndWithRetry() = pages(1, 0, R.id.rvHomeCategory, R.id.tvTitle, "Wyniki wyborów", "Wiadomość 1", 45, "Wiadomość 28")

    @Test
    fun standardCategoryPagesToTheEndWithRetry() = pages(3, 2, R.id.rvCategoryItems, R.id.title, "Sprawdź pogodę", "Wideo 1", 25, "Wiadomość 60")

    /**
     * Waits until the home list has a row at the given position, clicks it, and returns the screen
     * then on top.
     */
    private fun click(position: Int): Fragment {
        val list = app.page().view<RecyclerView>(R.id.rvHomeCategory)
        app.await("cards") { (list.adapter?.itemCount ?: 0) > position }
        app.row(list, position).performClick()
        app.idle()
        return app.screen!!
    }

    @Test
    fun cardsOpenArticlePagerVideoAndGallery() {
        app.openMain()
        // Position 1 is the first article card: the pager receives its id and category id 1.
        val article = click(1) as CategoryArticlesFragment
        assertEquals(1001L, article.requireArguments().getLong(CategoryArticlesFragment.articleIdExtra))
        assertEquals(1L, article.requireArguments().getLong(CategoryArticlesFragment.categoryIdExtra))
        app.activity.onBackPressed()
        // Waiting for the tabs as well ensures the main screen is rebuilt before the next click.
        app.await("main") { app.screen is app.main.MainFragment && app.tabs().tabCount > 0 }

        val video = click(2) as VideoDetailsFragment
        assertEquals(2001L, video.requireArguments().getLong("ARGS_ARTICLE_ID"))
        app.activity.onBackPressed()
        app.await("main") { app.screen is app.main.MainFragment && app.tabs().tabCount > 0 }

        val gallery = click(6) as GalleryDetailsFragment
        assertEquals(3001L, gallery.requireArguments().getLong("EXTRA_GALLERY_ID"))
    }
}
