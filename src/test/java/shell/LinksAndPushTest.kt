/*
 * Covers the app's entry points: a deeplink extra on MainActivity's intent at launch and through
 * new intents, push messages handed straight to the messaging service, the push settings switch,
 * and a flexible in-app update driven by Play Core's FakeAppUpdateManager. Outcomes are read
 * through Robolectric shadows: the content fragment, posted notifications with their pending
 * intents, and the next activity started. The update test builds its own controller on the rule so
 * it can replace the activity's update-manager provider before onCreate runs.
 */
package shell

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.provider.Settings
import android.widget.CompoundButton
import android.widget.TextView
import androidx.startup.InitializationProvider
import app.main.MainFragment
import app.settings.PushSettingsFragment
import app.ui.GalleryDetailsFragment
import article.ArticleFragment
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.firebase.messaging.RemoteMessage
import host.AppRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.zalsavan.info.service.TvpFirebaseMessagingService
import pl.zalsavan.info.ui.MainActivity
import pl.zalsavan.wilno.R
import ui.video.VideoDetailsFragment

/** J14/J15: deep links, push notifications, push settings and the in-app update. */
@RunWith(RobolectricTestRunner::class)
class LinksAndPushTest {
    @get:Rule
    val app = AppRule()

    /**
     * The intent shape the notification's content intent is checked against below.
     */
    private fun link(uri: String) = Intent(app.app, MainActivity::class.java).putExtra("deeplink", uri)

    @Test
    fun deepLinksOpenTheirScreensAtStartAndWhileRunning() {
        app.consented()
        app.launch(link("wilno://news?id=1001"))
        app.await("article") { app.screen is ArticleFragment }
        for ((uri, screen) in listOf("wilno://video?id=2001" to VideoDetailsFragment::class, "wilno://gallery?id=3001" to GalleryDetailsFragment::class)) {
            // newIntent delivers the link to the running activity, which must switch screens
            // without a relaunch.
            app.controller.newIntent(link(uri))
            app.await(uri) { screen.isInstance(app.screen) }
        }
        app.controller.newIntent(link("wilno://live"))
        // The live link opens main with the Watch tab, found by its fragment tag.
        app.await("watch tab") { (app.screen as? MainFragment)?.childFragmentManager?.findFragmentByTag("LiveTransmissionFragment") != null }
        val main = app.screen
        app.controller.newIntent(link("wilno://weather?id=1"))
        app.idle(200)
        // After the weather link the same MainFragment instance is still shown, so this link
        // changes no screen.
        assertSame(main, app.screen)
    }

    @Test
    fun pushWithADeepLinkPostsANotificationThatOpensMainWithIt() {
        // create() runs onCreate only, so onMessageReceived can be called directly.
        val service = Robolectric.buildService(TvpFirebaseMessagingService::class.java).create().get()
        // The data carries the deeplink; the notification part gives the title and body.
        service.onMessageReceived(RemoteMessage(mapOf("deeplink" to "wilno://news?id=1001"), RemoteMessage.Notification("Pilne", "Nowa wiadomość")))
        // single() fails unless exactly one notification has been posted.
        val notification = shadowOf(app.app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Pilne", notification.extras.getString(Notification.EXTRA_TITLE))
        // The saved intent is the one the notification would start when tapped.
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        assertEquals("wilno://news?id=1001", intent.getStringExtra("deeplink"))

        // A second push replaces the first notification and opens its own link.
        service.onMessageReceived(RemoteMessage(mapOf("deeplink" to "wilno://video?id=2001"), RemoteMessage.Notification("Pilne", "Nowe wideo")))
        // Still exactly one notification: the second push takes the first one's place.
        val second = shadowOf(app.app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("wilno://video?id=2001", shadowOf(second.contentIntent).savedIntent.getStringExtra("deeplink"))
    }

    @Test
    fun pushSettingsSwitchShowsNotificationStateAndOpensSystemSettings() {
        // Disabled before launch, so the switch starts unchecked.
        shadowOf(app.app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        app.launch().openPushSettings()
        app.await("push settings") { app.screen is PushSettingsFragment }
        val switch = app.screen!!.requireView().findViewById<CompoundButton>(R.id.switchAll)
        assertFalse(switch.isChecked)
        switch.performClick()
        // Tapping the switch opens the system's notification settings for this package rather than
        // toggling a stored value.
        val intent = shadowOf(app.app).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, intent.action)
        assertEquals(app.app.packageName, intent.getStringExtra(Settings.EXTRA_APP_PACKAGE))
    }

    @Test
    fun downloadedFlexibleUpdateShowsTheRestartSnackbarWhoseActionCompletesIt() {
        // Android starts the process lifecycle from the manifest's startup provider; Robolectric installs no providers.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "pl.zalsavan.wilno.androidx-startup")
        // The fake reports an update with available version code 2.
        val updates = FakeAppUpdateManager(app.app).apply { setUpdateAvailable(2) }
        // buildActivity creates the activity object without running its lifecycle.
        app.controller = Robolectric.buildActivity(MainActivity::class.java)
        // The private provider is replaced by reflection before setup(), so onCreate obtains the
        // fake; lazyOf gives an already-initialised Lazy. Set after setup(), the fake would come
        // too late.
        MainActivity::class.java.getDeclaredField("appUpdateManagerProvider").apply { isAccessible = true }.set(app.activity, lazyOf(updates))
        app.controller.setup()
        app.idle(200)
        // A visible confirmation dialog shows the app started the update flow.
        assertTrue(updates.isConfirmationDialogVisible)
        updates.userAcceptsUpdate()
        updates.downloadStarts()
        // These calls play the user accepting and the download finishing; the idle then lets the
        // app react and show its snackbar.
        updates.downloadCompletes()
        app.idle(200)
        assertEquals(app.app.getString(R.string.message_app_updated), app.activity.findViewById<TextView>(R.id.snackbar_text).text.toString())
        app.activity.findViewById<TextView>(R.id.snackbar_action).performClick()
        // The snackbar's action completes the update, which the fake shows as its install splash.
        assertTrue(updates.isInstallSplashScreenVisible)
    }
}
