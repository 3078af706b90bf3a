/*
 * Exercises the gallery screen through AppRule. Each test reaches it with open(), which settles
 * the main screen, hands a gallery app link to the activity and waits until the content fragment
 * is a GalleryDetailsFragment. Tests then poll with app.await on loaded() and caption(), which
 * read the title, the pager's adapter and the page scrolled to now. A failNext set before open()
 * makes the gallery request fail and show the error view. Either the retry button or a
 * lost-then-available network callback must then bring the content back.
 */
package content

import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import app.main.MainFragment
import app.ui.GalleryDetailsFragment
import host.AppRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import pl.zalsavan.info.utils.AppLinkHandler
import pl.zalsavan.wilno.R

/** Issue 9: the photo gallery, opened as MainActivity.onAppLink opens it. */
@RunWith(RobolectricTestRunner::class)
class GalleryTest {
    /**
     * before() starts the API server on the port that API_BASE_URL names, and after() stops it, so
     * each test gets its own server.
     */
    @get:Rule val app = AppRule()

    private fun open(): GalleryDetailsFragment {
        // openMain stores a consent and waits for the category tabs, so the activity has settled
        // before the link is handed to it.
        app.openMain()
        app.activity.openAppLink(AppLinkHandler.GalleryDeepLink(3001))
        app.await("gallery") { app.screen is GalleryDetailsFragment }
        // The fragment is read again after the wait, because before the wait the content container
        // still holds the main screen.
        return app.screen as GalleryDetailsFragment
    }

    /**
     * && short-circuits, so the pager's adapter is only read once the title is shown; the adapter
     * must then hold at least one page.
     */
    private fun GalleryDetailsFragment.loaded() = view<View>(R.id.tvTitle).isShown && view<ViewPager>(R.id.galleryViewPager).adapter!!.count > 0

    /** The caption of the image shown now. */
    private fun GalleryDetailsFragment.caption(): String {
        // The pager keeps neighbouring pages as children too, so the page shown is the child whose
        // left edge equals the scroll offset: a pager 1080 px wide on item 1 has scrollX 1080,
        // matching the second page laid out at left 1080.
        val pager = view<ViewPager>(R.id.galleryViewPager)
        val page = (0 until pager.childCount).map(pager::getChildAt)
            .first { it.left - pager.scrollX == 0 }
        return page.text(R.id.tvImageTitle)
    }

    @Test
    fun galleryShowsTheFirstImageWithTitleLeadAndCounterAndPages() {
        val gallery = open()
        // loaded() can hold before the first page's caption is bound, so the wait also requires
        // the caption.
        app.await("loaded") { gallery.loaded() && gallery.caption() == "Zdjęcie 1" }
        assertEquals("Galeria 1", gallery.requireView().text(R.id.tvTitle))
        assertEquals("Zdjęcia z wydarzenia 1.", gallery.requireView().text(R.id.tvDescription))
        assertEquals("1 z 5", gallery.requireView().text(R.id.tvImageNumber))

        // smoothScroll false moves scrollX at once, so caption() can find the second page without
        // running an animation.
        gallery.view<ViewPager>(R.id.galleryViewPager).setCurrentItem(1, false)
        app.await("second image") { gallery.caption() == "Zdjęcie 2" }
        assertEquals("2 z 5", gallery.requireView().text(R.id.tvImageNumber))
    }

    @Test
    fun serverErrorShowsTheErrorViewAndRetryLoads() {
        // Set before open() so that the gallery's first request gets a 500.
        app.server.failNext("/img-gallery", 500)
        val gallery = open()
        app.await("error view") { gallery.view<View>(R.id.errorView).isShown }
        // The test expects the request made by retry to succeed, since only the next call was set
        // to fail.
        gallery.view<View>(R.id.btnRetry).performClick()
        app.await("loaded") { gallery.loaded() }
        assertFalse(gallery.view<View>(R.id.errorView).isShown)
    }

    @Test
    fun regainedConnectivityReloadsAFailedGallery() {
        app.server.failNext("/img-gallery", 500)
        val gallery = open()
        app.await("error view") { gallery.view<View>(R.id.errorView).isShown }
        // Robolectric's connectivity shadow keeps the callbacks the app registered, so the test
        // can call them directly.
        val connectivity = shadowOf(app.activity.getSystemService(ConnectivityManager::class.java))
        val network = ShadowNetwork.newInstance(1)
        connectivity.networkCallbacks.forEach { it.onLost(network) }
        // Idling between the two calls lets the lost state be handled before availability returns.
        app.idle()
        connectivity.networkCallbacks.forEach { it.onAvailable(network) }
        app.await("loaded") { gallery.loaded() }
        assertFalse(gallery.view<View>(R.id.errorView).isShown)
    }

    @Test
    fun backArrowLeavesTheGallery() {
        val gallery = open()
        app.await("loaded") { gallery.loaded() }
        // The toolbar's navigation arrow is its first ImageButton child.
        gallery.view<ViewGroup>(R.id.toolbar).navigationButton().performClick()
        app.await("main screen") { app.screen is MainFragment }
    }
}
