/*
 * Checks the main screen: switching to the Watch tab and back, back leaving the app, the Read
 * tab's category tabs after a failed load and a retry, and the selected tab surviving activity
 * recreation. tab() reads the fragment in fragment_root through the content fragment's child
 * fragment manager, so each check sees the tab shown inside the main screen.
 */
package content

import android.view.View
import android.widget.TextView
import app.livetv.LiveTransmissionFragment
import host.AppRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.zalsavan.wilno.R
import read.ReadFragment

/** Issue 7: the main screen's tabs and the Read tab's categories. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    @get:Rule val app = AppRule()

    /**
     * screen!! throws if the content container holds no fragment yet.
     */
    private fun tab() = app.screen!!.childFragmentManager.findFragmentById(R.id.fragment_root)

    @Test
    fun watchButtonSwitchesTabsAndBackReturnsToReadThenLeaves() {
        app.openMain()
        app.activity.findViewById<View>(R.id.clWatch).performClick()
        app.await("watch tab") { tab() is LiveTransmissionFragment }
        // The first back press returns to Read instead of leaving; only the second finishes the
        // activity.
        app.activity.onBackPressed()
        app.await("read tab") { tab() is ReadFragment }
        app.activity.onBackPressed()
        assertTrue(app.activity.isFinishing)
    }

    @Test
    fun readTabListsCategoriesAfterRetryAndOpensSelectedCategory() {
        app.consented()
        // Consent is stored and the failure set before launch, so the first categories request
        // fails and the Read tab shows its error view.
        app.server.failNext("/categories", 500)
        app.launch()
        val error = app.read().view<View>(R.id.errorView)
        app.await("error view") { error.isShown }
        error.findViewById<View>(R.id.retryButton).performClick()
        // The test expects seven category tabs once the retry's request has loaded.
        app.await("tabs") { app.tabs().tabCount == 7 }
        val titles = (0 until 7).map { (app.tabs().getTabAt(it)!!.customView as TextView).text.toString() }
        assertEquals(listOf("Najważniejsze", "Kraj", "Świat", "Sport", "Kultura", "Pogoda", "Program TV"), titles)

        // The test expects this call to select the tab at position 3 and show the page whose
        // categoryId is 7.
        app.activity.showMainFragment(0, 7)
        app.await("Sport selected") { app.tabs().selectedTabPosition == 3 }
        assertEquals(7L, (app.page() as category.CategoryFragment).viewModel.categoryId)
    }

    @Test
    fun selectedTabIsRestoredWhenTheActivityIsRecreated() {
        app.openMain()
        app.activity.findViewById<View>(R.id.clWatch).performClick()
        app.await("watch tab") { tab() is LiveTransmissionFragment }
        // recreate() destroys and rebuilds the activity; idle lets the restored fragments attach
        // before they are checked.
        app.controller.recreate()
        app.idle()
        assertTrue(tab() is LiveTransmissionFragment)
        assertTrue(app.activity.findViewById<View>(R.id.watchTabIndicator).isShown)
    }
}
