/*
 * Covers audience screen hits. AudienceAnalytics must skip a repeated hit unless forced, counted
 * through AudienceEvent.sent. A fragment's GemiusScreenIdDelegate must give the same id in
 * onCreate as it does later.
 */
package app.analytics

import android.app.Application
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.gemius.sdk.audience.AudienceEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.zalsavan.core.analytics.gemius.ui.GemiusScreenIdDelegate

/** J16: Gemius audience screen hits and the screen id they carry. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AudienceAnalyticsTest {
    @Test
    fun aRepeatedScreenHitIsSkippedUnlessForced() {
        // sent lives at class level and persists across tests, so it is cleared to count from
        // zero.
        AudienceEvent.sent.clear()
        val analytics = AudienceAnalytics(ApplicationProvider.getApplicationContext())
        analytics.loadWithParams("Czytaj", "id-1")
        analytics.loadWithParams("Czytaj", "id-1")
        analytics.loadWithParams("Czytaj", "id-1", forceReloaded = true)
        // Three calls, two hits: the first and the forced one; the plain repeat with the same name
        // and id is skipped.
        assertEquals(2, AudienceEvent.sent.size)
    }

    /**
     * A fragment whose delegated screenId is read once in onCreate, to compare with a later read.
     */
    class Screen : Fragment() {
        val screenId: String by GemiusScreenIdDelegate(this)
        var idInOnCreate: String? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            idInOnCreate = screenId
        }
    }

    @Test
    fun aScreenIdReadInOnCreateStaysTheScreensId() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val screen = Screen()
        // commitNow runs the transaction at once, so onCreate has run before the assertion.
        activity.supportFragmentManager.beginTransaction().add(screen, null).commitNow()
        // Fails if the delegate hands out a different id after onCreate.
        assertEquals(screen.idInOnCreate, screen.screenId)
    }
}
