package host

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import apiserver.StubApiServer
import java.time.Duration
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import pl.zalsavan.info.ui.MainActivity
import pl.zalsavan.wilno.R

/**
 * Runs the app as the host would: the stand-in API server on the port the base-URL string names, MainActivity
 * launched under Robolectric, and the main looper run (with the clock) until a condition holds.
 */
class AppRule : ExternalResource() {
    lateinit var server: StubApiServer
    lateinit var controller: ActivityController<MainActivity>
    val activity: MainActivity get() = controller.get()
    val app: Application get() = ApplicationProvider.getApplicationContext()

    override fun before() {
        // The stub takes its port from API_BASE_URL, so the app's requests reach it without other
        // configuration.
        server = StubApiServer.start(android.net.Uri.parse(app.getString(R.string.API_BASE_URL)).port)
    }

    override fun after() {
        // Stopped after every test, so the next test can bind the same port.
        server.stop()
    }

    /** Stores a consent as the consents screen does, so that the app starts with the splash screen. */
    fun consented(vendorListVersion: Long = 87) {
        // commit() writes synchronously, so the values are stored before launch() reads them.
        app.getSharedPreferences("TC_CONFIG", Context.MODE_PRIVATE).edit()
            .putString("KEY_TC_STRING", "CPATEST").putLong("KEY_VENDOR_LIST_VERSION", vendorListVersion).commit()
    }

    /** Launches MainActivity (with [intent] if given) and runs the looper until the first screen settles. */
    fun launch(intent: Intent? = null): MainActivity {
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        idle()
        return activity
    }

    /** Runs the main looper and its clock for [millis], letting network answers arrive. */
    fun idle(millis: Long = 600) {
        // Runs at least once, even when millis is 0.
        val end = System.currentTimeMillis() + millis
        do {
            // Each pass moves the looper clock by 50 ms. The real sleep lets network threads
            // deliver their answers.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        } while (System.currentTimeMillis() < end)
    }

    /** Runs the main looper until [condition] holds (at most 10 s), and fails otherwise. */
    fun await(what: String = "condition", condition: () -> Boolean) {
        // The condition is checked first, so one that already holds returns without running the
        // looper. With at least 10 ms per pass, 10 s of real time can advance the app's clock by
        // up to 50 s.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** The fragment shown in the activity's content container. */
    val screen: Fragment? get() = activity.supportFragmentManager.findFragmentById(R.id.content)
}
