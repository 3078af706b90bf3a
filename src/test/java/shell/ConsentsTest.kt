package shell

import android.content.Context
import android.view.View
import androidx.core.view.isVisible
import app.main.MainFragment
import consents.ui.ConsentsFragment
import host.AppRule
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.zalsavan.wilno.R

/** J2/J3: the consents form (first start, errors, update from settings) and the splash's vendor-list check. */
@RunWith(RobolectricTestRunner::class)
class ConsentsTest {
    @get:Rule
    val app = AppRule()

    /**
     * A getter, so each read gets the preferences as they are after the latest step.
     */
    private val stored get() = app.app.getSharedPreferences("TC_CONFIG", Context.MODE_PRIVATE)
    private val consents get() = app.screen as ConsentsFragment

    private fun formUrl(): String {
        // The safe cast keeps the wait polling while the splash or another screen is still shown.
        app.await("the form URL") { (app.screen as? ConsentsFragment)?.let { shadowOf(it.webView).lastLoadedUrl } != null }
        return shadowOf(consents.webView).lastLoadedUrl
    }

    /** Plays the WebView: reads the form page and hands its accept button's link to the fragment's client. */
    @Suppress("DEPRECATION")
    private fun accept(url: String) {
        // The link runs up to the next single quote; !! fails the test if the page holds no such
        // link. The page is read with a blocking call on the test thread.
        val link = Regex("tcs://[^']+").find(URL(url).readText())!!.value
        shadowOf(consents.webView).webViewClient.shouldOverrideUrlLoading(consents.webView, link)
    }

    @Test
    fun firstStartLoadsTheFormAndItsLinkStoresConsentAndOpensMain() {
        app.launch()
        val url = formUrl()
        // A first start asks for the form without the reject-all button.
        assertTrue(url, url.endsWith("app=android&showRejectAll=false"))
        accept(url)
        app.await("main screen") { app.screen is MainFragment }
        assertTrue(stored.getString("KEY_TC_STRING", "")!!.startsWith("CPA"))
        // The same version that, when stored through consented(87), lets a later start open main
        // directly.
        assertEquals(87L, stored.getLong("KEY_VENDOR_LIST_VERSION", 0))
    }

    @Test
    fun serverFailureShowsTheErrorAndRetryLoadsTheForm() {
        app.server.failNext("/cmp/consent_api.php", 500)
        app.launch()
        app.await("error view") { (app.screen as? ConsentsFragment)?.rootView?.isVisible == true }
        // The failed request leaves the WebView with nothing loaded.
        assertNull(shadowOf(consents.webView).lastLoadedUrl)
        consents.requireView().findViewById<View>(R.id.retryButton).performClick()
        formUrl()
        assertFalse(consents.rootView.isVisible)
    }

    @Test
    fun laterStartOpensMainForTheSameVendorListAndConsentsForANewerOne() {
        app.consented(87)
        app.launch()
        app.await("main screen") { app.screen is MainFragment }
        // Storing an older version makes the next launch, on a new activity, see the server's list
        // as newer and show the form again.
        app.consented(86)
        app.launch()
        val url = formUrl()
        // The form gets the consent string already stored.
        assertTrue(url.contains("tcstring=CPATEST"))
        accept(url)
        app.await("main screen after the new consent") { app.screen is MainFragment }
    }

    @Test
    fun updatingConsentsFromSettingsIsStackedAndSavingReturns() {
        app.consented()
        app.launch()
        app.await("main screen") { app.screen is MainFragment }
        app.activity.openConsents(false, true, true)
        val url = formUrl()
        // Opened from settings, the form shows the reject-all button.
        assertTrue(url, url.endsWith("showRejectAll=true"))
        // The form is stacked over main with one back-stack entry, which saving then pops.
        assertEquals(1, app.activity.supportFragmentManager.backStackEntryCount)
        accept(url)
        app.await("main screen again") { app.screen is MainFragment }
        // Saving from the form replaces the stored consent string.
        assertNotEquals("CPATEST", stored.getString("KEY_TC_STRING", null))
    }
}
