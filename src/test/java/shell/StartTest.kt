/*
 * Checks startup wiring: what the graph injects into App and MainActivity, the activity's
 * viewModelFactory creating each listed view model, the first screen chosen by the stored consent,
 * the connectivity banner, and the status bar colour and orientation. View models come from a
 * ViewModelProvider on the activity, so they are the instances held in the activity's scope.
 * Network changes are played by calling the connectivity callbacks that Robolectric's shadow
 * keeps.
 */
package shell

import android.content.Context
import android.content.pm.ActivityInfo
import android.net.ConnectivityManager
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.elections.viewmodel.ElectionsViewModel
import app.events.VideoPlaybackViewModel
import app.main.MainViewModel
import app.network.ConnectionStatus
import app.pushsettings.PushSettingsViewModel
import app.ui.GalleryDetailsFragment
import app.ui.GalleryDetailsViewModel
import app.video.viewmodel.DetailsViewModel
import app.util.Resource.Status.SUCCESS
import app.video2.LiveTransmissionViewModel
import article.ArticleViewModel
import categories.CategoriesViewModel
import category.CategoryViewModel
import consent.ConsentViewModel
import consents.ui.ConsentsFragment
import host.AppRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.zalsavan.info.app.App
import pl.zalsavan.info.ui.MainActivity
import pl.zalsavan.info.utils.AppLinkHandler
import pl.zalsavan.wilno.R
import settings.SettingsViewModel
import splash.SplashFragment
import splash.SplashViewModel
import video.viewmodel.VideoViewModel

/** J1: the app starts, routes its first screen, shows the network banner and sets the status bar per screen. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule
    val app = AppRule()

    @Test
    fun graphInjectsAppAndActivityAndFactoryCreatesEveryViewModel() {
        val activity = app.launch()
        val application = app.app as App
        // === checks identity: the app's lifecycle observer must be the very object the activity
        // holds.
        assertTrue(application.appLifecycleObserver === activity.foregroundObserver && application.marketInitializer != null)
        // The handler must be the AppLinkHandler object itself.
        assertTrue(activity.appLinkHandler === AppLinkHandler && activity.fetcher != null)
        val provider = ViewModelProvider(activity, activity.viewModelFactory)
        listOf(SettingsViewModel::class, MainViewModel::class, SplashViewModel::class, CategoriesViewModel::class,
            CategoryViewModel::class, DetailsViewModel::class, VideoViewModel::class, ArticleViewModel::class,
            GalleryDetailsViewModel::class, LiveTransmissionViewModel::class, ElectionsViewModel::class,
            VideoPlaybackViewModel::class, ConsentViewModel::class, PushSettingsViewModel::class,
        ).forEach { assertTrue(it.isInstance(provider[it.java as Class<out ViewModel>])) }
    }

    @Test
    fun unshownModelsLoadElectionsCategoriesAndConnectivity() {
        val activity = app.launch()
        val models = ViewModelProvider(activity, activity.viewModelFactory)
        val elections = models[ElectionsViewModel::class.java].electionsResults
        val menu = models[CategoriesViewModel::class.java].state
        val settings = models[SettingsViewModel::class.java].networkConnectionLiveData
        // Empty observers tied to the activity make each LiveData active, as a screen showing it
        // would.
        listOf(elections, menu, settings).forEach { it.observe(activity) {} }
        app.await("elections and categories") { elections.value?.status == SUCCESS && menu.value?.status == SUCCESS }
        assertEquals("Wybory samorządowe 2025", elections.value!!.data!!.header!!.title)
        // The same seven categories the main screen shows as tabs.
        assertEquals(7, menu.value!!.data!!.size)
        assertEquals(ConnectionStatus.CONNECTED, settings.value!!.status)
    }

    @Test
    fun firstStartShowsConsentsAndLaterStartTheSplash() {
        // Each call builds a new activity, run only to create(), apart from the rule's controller;
        // executePendingTransactions commits the first screen added in onCreate so it can be read.
        fun firstScreen() = Robolectric.buildActivity(MainActivity::class.java).create().get().supportFragmentManager
            .also { it.executePendingTransactions() }.findFragmentById(R.id.content)
        // No consent is stored yet, so the first start shows the consents form.
        assertTrue(firstScreen() is ConsentsFragment)
        app.consented()
        assertTrue(firstScreen() is SplashFragment)
    }

    @Test
    fun networkBannerShowsWhenOfflineAndHidesWhenBack() {
        val activity = app.launch()
        val banner = activity.viewBinding.networkStatus
        val connectivity = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The callbacks the app registered; calling them plays connectivity changes.
        val callbacks = shadowOf(connectivity).networkCallbacks
        assertEquals(View.GONE, banner.root.visibility)
        // Robolectric's shadow supplies a default active network, so activeNetwork is not null
        // here.
        callbacks.forEach { it.onLost(connectivity.activeNetwork!!) }
        app.idle(200)
        assertEquals(View.VISIBLE, banner.root.visibility)
        // Offline, the banner shows the no-connection message.
        assertEquals(activity.getString(R.string.error_no_connection), banner.tvNetworkStatus.text.toString())
        callbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }
        app.idle(200)
        assertEquals(View.GONE, banner.root.visibility)
    }

    @Test
    fun statusBarIsBlackOnMediaScreensAndScreensArePortrait() {
        val activity = app.launch()
        // The first screen uses statusBarColor, and the activity asks for portrait.
        assertEquals(ContextCompat.getColor(activity, R.color.statusBarColor), activity.window.statusBarColor)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
        activity.openAppLink(AppLinkHandler.GalleryDeepLink(3001))
        app.await("gallery") { app.screen is GalleryDetailsFragment }
        // On the gallery, a media screen, the status bar turns black.
        assertEquals(ContextCompat.getColor(activity, R.color.black), activity.window.statusBarColor)
    }
}
