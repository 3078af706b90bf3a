/*
 * Runs the app through AppRule and checks the article screens. These are the article pager opened
 * from category cards, an article opened by deep-link id, web pages shown in a webview category or
 * on their own screen, and what links inside a page open. WebView content is read with loaded()
 * and compared with the stub server's web URLs from app.url. Screens are opened through
 * app.activity helpers such as openAppLink and openWebArticle. Gemius AudienceEvent.sent is
 * cleared before a screen hit is counted, so only that one hit is checked.
 */
package content

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.article.CategoryArticlesFragment
import app.main.MainFragment
import app.ui.GalleryDetailsFragment
import article.ArticleFragment
import article.EmbeddedArticleFragment
import com.gemius.sdk.audience.AudienceEvent
import host.AppRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import pl.zalsavan.info.utils.AppLinkHandler
import pl.zalsavan.wilno.R
import ui.video.VideoDetailsFragment

/** Issue 8: the article pager, the article by id, web pages by URL and the links inside pages. */
@RunWith(RobolectricTestRunner::class)
class ArticleTest {
    @get:Rule val app = AppRule()

    @Test
    fun articlePagerOpensOnTheArticleSwipesAndShares() {
        app.openMain()
        val list = app.page().view<RecyclerView>(R.id.rvHomeCategory)
        app.await("cards") { (list.adapter?.itemCount ?: 0) > 3 }
        app.row(list, 3).performClick() // "Wiadomość 2"
        app.await("pager") { app.screen is CategoryArticlesFragment }
        val pager = app.screen!!.view<ViewPager2>(R.id.vpArticles)
        // The pager's first child is its inner RecyclerView. The holder at currentItem gives the
        // visible page's WebView, or null while that page is not bound.
        val page = { (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)
            ?.itemView?.findViewById<WebView>(R.id.webView)?.loaded() }
        // Clicking the card opens the pager on that article, 1002, rather than on the category's
        // first.
        app.await("article page") { page() == app.url("web/news/1002") }

        // One page forward shows the next article in the category, 1003.
        pager.currentItem = pager.currentItem + 1
        app.await("next article") { page() == app.url("web/news/1003") }

        // Share wraps in a chooser an intent whose text is the current article's web URL, so the
        // URL follows the swipe.
        app.screen!!.view<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_share, 0)
        val chooser = shadowOf(app.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val sent = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(app.url("web/news/1003"), sent.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun articlePagerOpenedAtTheSecondArticleKeepsASwipeBackToTheFirst() {
        app.openMain()
        app.tabs().getTabAt(3)!!.select() // Sport: "Wiadomość 2", then "Wiadomość 4"
        app.idle()
        val list = app.page().view<RecyclerView>(R.id.rvCategoryItems)
        app.await("cards") { (list.adapter?.itemCount ?: 0) > 1 }
        // The clicked card is the category's second article, so the pager opens at index 1 and
        // still holds the first at index 0.
        app.row(list, 1).performClick()
        app.await("pager") { app.screen is CategoryArticlesFragment }
        val articles = app.screen as CategoryArticlesFragment
        val pager = articles.view<ViewPager2>(R.id.vpArticles)
        app.await("launch article") { pager.currentItem == 1 }
        // Only the swipe back is counted: it sends one audience event with the article screen hit.
        AudienceEvent.sent.clear()
        pager.currentItem = 0
        app.idle()
        assertEquals("Artykuł", AudienceEvent.sent.single().extras["SCREEN_HIT"])

        app.activity.openAppLink(AppLinkHandler.GalleryDeepLink(3001))
        app.await("gallery") { app.screen is GalleryDetailsFragment }
        app.activity.onBackPressed()
        // Coming back from the gallery rebuilds the pager's view, so the wait looks for a new
        // ViewPager2 instance.
        app.await("pager again") { app.screen === articles && articles.view.let { it != null && it.findViewById<View>(R.id.vpArticles) !== pager } }
        app.idle()
        // The rebuilt pager keeps the position it was swiped to, 0, not the launch article's index
        // 1.
        assertEquals(0, articles.view<ViewPager2>(R.id.vpArticles).currentItem)
    }

    @Test
    fun articleByIdLoadsRetriesAfterErrorAndClosesOnUnknownId() {
        app.openMain()
        // The first request for article 1004 fails, so the screen opens on its error layout.
        app.server.failNext("/news?id=1004", 500)
        app.activity.openAppLink(AppLinkHandler.NewsDeepLink(1004))
        app.await("article screen") { app.screen is ArticleFragment }
        val article = app.screen!!
        app.await("error view") { article.view<View>(R.id.errorLayout).isShown }
        article.view<View>(R.id.errorLayout).findViewById<View>(R.id.retryButton).performClick()
        app.await("article page") { article.view<WebView>(R.id.articleWebView).loaded() == app.url("web/news/1004") }
        assertFalse(article.view<View>(R.id.errorLayout).isShown)

        // An id the server does not know closes the article screen back to main and shows the
        // no-content toast.
        app.activity.openAppLink(AppLinkHandler.NewsDeepLink(999999))
        app.await("closed") { app.screen is MainFragment }
        assertEquals(app.activity.getString(R.string.no_content_available), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun webPageEmbeddedInAWebviewCategoryAndStandalone() {
        app.openMain()
        // Tab 5 is a webview category: its page is embedded and its own app bar is hidden.
        app.tabs().getTabAt(5)!!.select()
        app.idle()
        val embedded = app.page()
        assertEquals(app.url("web/page/pogoda"), embedded.view<WebView>(R.id.articleWebView).loaded())
        assertEquals(View.GONE, embedded.view<View>(R.id.appBar).visibility)

        AudienceEvent.sent.clear()
        // Opened on its own, a web page shows its app bar and sends one article screen hit.
        app.activity.openWebArticle(app.url("web/page/program"))
        app.await("web page screen") { app.screen is EmbeddedArticleFragment }
        val page = app.screen!!
        assertEquals(app.url("web/page/program"), page.view<WebView>(R.id.articleWebView).loaded())
        assertTrue(page.view<View>(R.id.appBar).isShown)
        assertEquals("Artykuł", AudienceEvent.sent.single().extras["SCREEN_HIT"])
    }

    @Test
    fun linksInsideAPageOpenAppScreensOrACustomTab() {
        app.openMain()
        // Each call opens a fresh web page screen, follows one link from its WebView, and returns
        // the screen on top afterwards. follow must report true for every link here.
        val open = { link: String ->
            app.activity.openWebArticle(app.url("web/news/1001"))
            app.await("web page") { app.screen is EmbeddedArticleFragment }
            assertTrue(app.screen!!.view<WebView>(R.id.articleWebView).follow(link))
            app.idle()
            app.screen
        }
        assertTrue(open("wilno://news?id=1002") is ArticleFragment)
        assertTrue(open("wilno://gallery?id=3001") is GalleryDetailsFragment)
        assertTrue(open("wilno://video?id=2001") is VideoDetailsFragment)

        // An outside https link opens a custom tab: a VIEW intent with the link as data and the
        // custom tabs session extra.
        open("https://example.com/strona")
        val tab = shadowOf(app.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, tab.action)
        assertEquals("https://example.com/strona", tab.dataString)
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"))
    }
}
