/*
 * Hosts every screen in the single container R.id.content and swaps fragments there when
 * navigation callbacks arrive. On a fresh start it picks the splash screen or the consent screen,
 * depending on whether a non-empty TC string is stored. onNewIntent repeats that check and routes
 * a deep link directly only when the main fragment already exists. Screens pushed on top all share
 * the back stack name "FRAGMENT_BACKSTACK", so backToMain and showMainFragment can drop them all
 * in one pop. A bottom network banner follows the view model's connection status, gated by the
 * foreground flag, and the Play in-app update listener is registered in onCreate and removed in
 * onDestroy.
 */
package pl.zalsavan.info.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.transition.Slide
import androidx.transition.TransitionManager
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.InstallStatus
import javax.inject.Inject
import app.events.BaseActivity
import app.events.BooleanListener
import app.events.InAppUpdateCallback
import app.events.StatusListener
import app.events.Navigator
import app.events.ResultObserver
import app.base.BackPressHandler
import app.base.BaseFragment
import app.viewmodel.ViewModelFactory
import ui.video.VideoPlayerFragment
import app.ui.GalleryDetailsFragment
import article.ArticleFragment
import article.EmbeddedArticleFragment
import app.article.CategoryArticlesFragment
import app.di.ForegroundObserver
import net.ixsator.Fetcher
import pl.zalsavan.info.utils.AppLinkHandler
import app.main.MainFragment
import app.main.MainViewModel
import ui.video.VideoDetailsFragment
import consents.ui.ConsentsFragment
import splash.SplashFragment
import app.settings.PushSettingsFragment
import settings.SettingsMainFragment
import databinding.AMainBinding
import logging.Logger
import consent2.CmpStorage
import app.network.ConnectionStatus
import pl.zalsavan.info.data.pojo.MediaElement
import pl.zalsavan.wilno.R

/**
 * The injected fields are first read in onCreate, where viewmodel and viewBinding are also
 * assigned, so callbacks that touch those two must not run before onCreate has finished.
 */
class MainActivity : BaseActivity(), Navigator, BooleanListener {
  @Inject
  lateinit var viewModelFactory: ViewModelFactory

  @Inject
  lateinit var fetcher: Fetcher

  @Inject
  lateinit var foregroundObserver: ForegroundObserver

  @Inject
  lateinit var appLinkHandler: AppLinkHandler

  lateinit var viewmodel: MainViewModel

  @Inject
  lateinit var cmpStorage: CmpStorage

  lateinit var viewBinding: AMainBinding

  /**
   * Lazy, so the update manager is created on first use, and each later call to value returns the
   * same instance. This is what lets onDestroy unregister the listener from the same object that
   * onCreate registered it on.
   */
  val appUpdateManagerProvider = lazy { AppUpdateManagerFactory.create(this) }

  val installStateListener = StatusListener(this)

  /**
   * Runs each time a fragment's view is created. Media detail and player screens get a black
   * status bar and every other screen gets the theme colour, so leaving a video screen restores
   * the normal colour.
   */
  val fragmentCallbacks: FragmentManager.FragmentLifecycleCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentViewCreated(fm: FragmentManager, fragment: Fragment, v: View, savedInstanceState: Bundle?) {
      val activity = this@MainActivity
      val statusBarColor: Int
      if (fragment is VideoDetailsFragment || fragment is GalleryDetailsFragment || fragment is VideoPlayerFragment) {
        statusBarColor = ContextCompat.getColor(activity, R.color.black)
      } else {
        statusBarColor = ContextCompat.getColor(activity, R.color.statusBarColor)
      }
      activity.window.statusBarColor = statusBarColor
      Logger.log("onFragmentViewCreated: $fragment")
      if (fragment is BaseFragment) {
        // Once the portrait lock is requested, nothing in this class requests another orientation,
        // so it stays for the rest of the activity's life.
        val isPortraitOnly = activity.getResources().getBoolean(R.bool.is_portrait_only)
        if (isPortraitOnly) {
          activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
      }
    }
  }

  /**
   * Pushed under the shared back stack name, so back returns to the previous screen and backToMain
   * removes it.
   */
  override fun openWebArticle(url: String) {
    val fm = this.getSupportFragmentManager()
    val ft = fm.beginTransaction()
    ft.replace(R.id.content, EmbeddedArticleFragment.newInstance(url, "Artyku\u0142", false), "ArticleWebViewFragment")
    ft.addToBackStack("FRAGMENT_BACKSTACK")
    ft.commit()
  }

  /**
   * Share state is switched on for the tab. If no app can handle the intent, the exception is only
   * logged and nothing opens.
   */
  override fun openInCustomTab(url: Uri) {
    val builder = CustomTabsIntent.Builder()
    builder.setShareState(CustomTabsIntent.SHARE_STATE_ON)
    val intent = builder.build()
    try {
      intent.intent.setData(url)
      ContextCompat.startActivity(this, intent.intent, intent.startAnimationBundle)
    } catch (e: ActivityNotFoundException) {
      Logger.log("Something went wrong during chrome tabs opening")
      e.printStackTrace()
    }
  }

  /**
   * Both ids travel as arguments under CategoryArticlesFragment's own keys, for the fragment to
   * read back.
   */
  override fun openCategoryArticles(categoryId: Long, articleId: Long) {
    val fm = this.getSupportFragmentManager()
    val ft = fm.beginTransaction()
    val articleFragment = CategoryArticlesFragment()
    val args = Bundle()
    args.putLong(CategoryArticlesFragment.categoryIdExtra, categoryId)
    args.putLong(CategoryArticlesFragment.articleIdExtra, articleId)
    articleFragment.setArguments(args)
    ft.replace(R.id.content, articleFragment, CategoryArticlesFragment.logTag)
    ft.addToBackStack("FRAGMENT_BACKSTACK")
    ft.commit()
  }

  override fun openNotificationSettings() {
    try {
      // From Android O the platform extra EXTRA_APP_PACKAGE names the app. Below that, the
      // "app_package" and "app_uid" extras are sent instead. Any exception from launching is
      // caught, so the call then simply does nothing.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val settingsIntent = Intent()
        settingsIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
        settingsIntent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName())
        startActivity(settingsIntent)
      } else {
        val settingsIntent = Intent()
        settingsIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
        settingsIntent.putExtra("app_package", getPackageName())
        settingsIntent.putExtra("app_uid", getApplicationInfo().uid)
        startActivity(settingsIntent)
      }
    } catch (e: Exception) {
    }
  }

  /**
   * Pops every entry named "FRAGMENT_BACKSTACK" together with the first one. This leaves whichever
   * screen was committed without a back stack entry (main, splash or consents). If no such entry
   * exists, nothing changes.
   */
  override fun backToMain() {
    val fm = this.getSupportFragmentManager()
    fm.popBackStack("FRAGMENT_BACKSTACK", FragmentManager.POP_BACK_STACK_INCLUSIVE)
  }

  /**
   * No back stack entry is added, so back from the splash goes to the activity's default handling
   * instead of an earlier screen.
   */
  override fun openSplash() {
    val fm = this.getSupportFragmentManager()
    val fragmentTransaction = fm.beginTransaction()
    fragmentTransaction.replace(R.id.content, SplashFragment(), "Splash_Fragment")
    fragmentTransaction.commit()
  }

  override fun openPushSettings() {
    val fm = this.getSupportFragmentManager()
    val ft = fm.beginTransaction()
    ft.replace(R.id.content, PushSettingsFragment(), "SettingsPushFragment")
    ft.addToBackStack("FRAGMENT_BACKSTACK")
    ft.commit()
  }

  /**
   * The main fragment is shown on tab 0 first, then any "deeplink" extra in the current intent is
   * opened on top of it.
   */
  override fun openMain() {
    this.showMainFragment(0, null)
    this.handleDeepLink()
  }

  /**
   * Gallery and news links push a detail fragment carrying the link's id. Video links go through
   * openVideo, and live links reset to the main fragment on tab 1. Any other DeepLink subtype is
   * ignored.
   */
  override fun openAppLink(result: AppLinkHandler.DeepLink) {
    if (result is AppLinkHandler.GalleryDeepLink) {
      val fm = this.getSupportFragmentManager()
      val ft = fm.beginTransaction()
      val galleryFragment = GalleryDetailsFragment()
      val args = Bundle()
      args.putLong("EXTRA_GALLERY_ID", result.id)
      galleryFragment.setArguments(args)
      ft.replace(R.id.content, galleryFragment, "ImageGalleryFragment")
      ft.addToBackStack("FRAGMENT_BACKSTACK")
      ft.commit()
    } else if (result is AppLinkHandler.NewsDeepLink) {
      val fm = this.getSupportFragmentManager()
      val ft = fm.beginTransaction()
      val articleDetailsFragment = ArticleFragment()
      val args = Bundle()
      args.putLong("ARGUMENT_ARTICLE_ID", result.id)
      articleDetailsFragment.setArguments(args)
      ft.replace(R.id.content, articleDetailsFragment, "ArticleDetailFragment")
      ft.addToBackStack("FRAGMENT_BACKSTACK")
      ft.commit()
    } else if (result is AppLinkHandler.VideoDeepLink) {
      this.openVideo(result.id)
    } else if (result is AppLinkHandler.LiveDeepLink) {
      this.showMainFragment(1, null)
    }
  }

  /**
   * The flag is stored first because updateNetworkStatus returns early while it is false. For
   * example, if the app is offline and goes to the background, the banner slides away; on return,
   * a status that is still NO_CONNECTION shows it again.
   */
  override fun onChanged(isForeground: Boolean) {
    viewmodel.isForeground = isForeground
    if (isForeground) {
      val connectionState = viewmodel.connectionStatus.value
      if (connectionState != null && connectionState.status == ConnectionStatus.NO_CONNECTION) {
        updateNetworkStatus(connectionState.status)
      }
    } else {
      val binding = viewBinding
      TransitionManager.beginDelayedTransition(binding.root, createNetworkStatusTransition())
      val statusView = binding.networkStatus.root
      statusView.visibility = View.GONE
    }
  }

  override fun openVideo(articleId: Long) {
    val fm = this.getSupportFragmentManager()
    val ft = fm.beginTransaction()
    val videoFragment = VideoDetailsFragment()
    val args = Bundle()
    args.putLong("ARGS_ARTICLE_ID", articleId)
    videoFragment.setArguments(args)
    ft.replace(R.id.content, videoFragment, "VideoDetailsFragment")
    ft.addToBackStack("FRAGMENT_BACKSTACK")
    ft.commit()
  }

  /**
   * Only updateConsents decides whether the screen joins the back stack. The first-use calls in
   * this class pass false, so back cannot return to an earlier screen from there. updateConsents
   * itself is not put into the arguments.
   */
  override fun openConsents(
    isFirstUse: Boolean,
    showRevokeButton: Boolean,
    updateConsents: Boolean,
  ) {
    val fm = this.getSupportFragmentManager()
    val ft = fm.beginTransaction()
    val privacyFragment = ConsentsFragment()
    val args = Bundle()
    args.putBoolean("IS_FIRST_USE", isFirstUse)
    args.putBoolean("SHOULD_SHOW_REVOKE_BUTTON", showRevokeButton)
    privacyFragment.setArguments(args)
    ft.replace(R.id.content, privacyFragment, "CONSENTS_FRAGMENT")
    if (updateConsents) {
      ft.addToBackStack("FRAGMENT_BACKSTACK")
    }
    ft.commit()
  }

  override fun openSettings() {
    val fm = this.getSupportFragmentManager()
    val ft = fm.beginTransaction()
    ft.replace(R.id.content, SettingsMainFragment(), "SettingsMainFragment")
    ft.addToBackStack("FRAGMENT_BACKSTACK")
    ft.commit()
  }

  /**
   * Does nothing when the element has no web_url.
   */
  override fun onShare(element: MediaElement) {
    element.web_url?.let { onShare(it) }
  }

  /**
   * Plain-text share of the URL through the system chooser, with no chooser title.
   */
  override fun onShare(url: String) {
    val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url)
    startActivity(Intent.createChooser(intent, null))
  }

  override fun onVideoSelected(item: MediaElement) {
    this.openVideo(item.id)
  }

  /**
   * The fragment in the content container gets the first chance. The default handling runs when
   * that fragment is missing, is not a BackPressHandler, or returns false from its own
   * onBackPressed.
   */
  override fun onBackPressed() {
    val fragment = this.getSupportFragmentManager().findFragmentById(R.id.content)
    if (fragment == null || fragment !is BackPressHandler) {
      super.onBackPressed()
    } else if (!fragment.onBackPressed()) {
      super.onBackPressed()
    }
  }

  /**
   * The lifecycle callbacks are registered before any fragment is committed, so even the first
   * screen gets its status bar colour. The false argument limits them to fragments of the
   * activity's own manager, not nested child fragments.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    this.getSupportFragmentManager().registerFragmentLifecycleCallbacks(fragmentCallbacks, false)
    val binding = AMainBinding.inflate(this.getLayoutInflater())
    viewBinding = binding
    this.setContentView(binding.root)
    viewmodel = ViewModelProvider(viewModelStore, viewModelFactory)[MainViewModel::class.java]
    // Connection changes go to ResultObserver. The view model must exist before this line, and
    // updateNetworkStatus also reads it.
    viewmodel.connectionStatus.observe(this, ResultObserver(this, 0))
    appUpdateManagerProvider.value.registerListener(installStateListener)
    // Only on a fresh start. After recreation the fragment manager restores the screens, and
    // committing here would replace the restored one.
    if (savedInstanceState == null) {
      // A stored non-empty TC string leads to the splash. A null or empty one opens the consent
      // screen as first use.
      val tcString = cmpStorage.preferences.getString("KEY_TC_STRING", null)
      if (tcString != null && !tcString.isEmpty()) {
        this.openSplash()
      } else {
        this.openConsents(true, false, false)
      }
      // The update check runs once per fresh start, and its result is handed to
      // InAppUpdateCallback.
      appUpdateManagerProvider.value.getAppUpdateInfo()
        .addOnSuccessListener(InAppUpdateCallback(this))
    }
  }

  /**
   * Listener and callbacks are removed before super.onDestroy, pairing each registration made in
   * onCreate.
   */
  override fun onDestroy() {
    appUpdateManagerProvider.value.unregisterListener(installStateListener)
    this.getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(fragmentCallbacks)
    super.onDestroy()
  }

  /**
   * setIntent comes first so that handleDeepLink, which reads getIntent(), sees the new extras.
   * Without stored consent, the consent screen opens no matter what link came in.
   */
  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    this.setIntent(intent)
    val tcString = cmpStorage.preferences.getString("KEY_TC_STRING", null)
    if (tcString != null && !tcString.isEmpty()) {
      val fm = this.getSupportFragmentManager()
      val fragment = fm.findFragmentByTag(MainFragment.TAG)
      if (fragment != null) {
        this.handleDeepLink()
      } else {
        this.openSplash()
      }
    } else {
      this.openConsents(true, false, false)
    }
  }

  /**
   * Checks on every resume whether an update finished downloading, for example while the app was
   * in the background, and then offers the restart snackbar.
   */
  protected override fun onResume() {
    super.onResume()
    appUpdateManagerProvider.value.getAppUpdateInfo()
      .addOnSuccessListener { appUpdateInfo ->
        if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
          showUpdateSnackbar()
        }
      }
  }

  fun getAppUpdateManager(): AppUpdateManager {
    return appUpdateManagerProvider.value
  }

  /**
   * A fresh Slide is built on each call, so the 2000 ms duration set for the reconnect animation
   * does not carry over to other transitions.
   */
  fun createNetworkStatusTransition(): Slide {
    val slide = Slide()
    slide.slideEdge = Gravity.BOTTOM
    slide.addTarget(viewBinding.networkStatus.root)
    return slide
  }

  /**
   * Reads the "deeplink" string extra and parses it. A link the handler rejects with
   * InvalidDeepLinkException is ignored; other exceptions are not caught here.
   */
  fun handleDeepLink() {
    val extras = this.getIntent().getExtras()
    if (extras != null) {
      val deepLink = extras.getString("deeplink")
      if (deepLink != null) {
        try {
          this.openAppLink(appLinkHandler.parse(Uri.parse(deepLink)))
        } catch (e: AppLinkHandler.InvalidDeepLinkException) {
        }
      }
    }
  }

  /**
   * tab is stored under MainFragment.KEY_TAB. In this file, 0 is passed after startup and 1 is
   * passed for a live app link. The category id is only put into the arguments when it is non-null.
   */
  fun showMainFragment(tab: Int, categoryId: Long?) {
    val fm = this.getSupportFragmentManager()
    // Every pushed screen shares the "FRAGMENT_BACKSTACK" name, and an inclusive pop removes all
    // of them. The main fragment then becomes the root with nothing beneath it. backToMain clears
    // the stack the same way.
    fm.popBackStack("FRAGMENT_BACKSTACK", FragmentManager.POP_BACK_STACK_INCLUSIVE)
    val ft = fm.beginTransaction()
    val mainFragment = MainFragment()
    val args = Bundle()
    args.putInt(MainFragment.KEY_TAB, tab)
    if (categoryId != null) {
      args.putLong(MainFragment.KEY_CATEGORY, categoryId)
    }
    mainFragment.setArguments(args)
    ft.replace(R.id.content, mainFragment, MainFragment.TAG)
    ft.commit()
  }

  /**
   * LENGTH_INDEFINITE keeps the message up until the user acts or it is dismissed.
   */
  fun showUpdateSnackbar() {
    val rootView = this.findViewById<View>(R.id.content)
    val snackbar = Snackbar.make(rootView, R.string.message_app_updated, Snackbar.LENGTH_INDEFINITE)
    // The action restarts the app to finish the downloaded update
    snackbar.setAction(R.string.restart_app) { getAppUpdateManager().completeUpdate() }
    snackbar.setActionTextColor(ContextCompat.getColor(this@MainActivity, android.R.color.white))
    snackbar.getView().setBackgroundColor(ContextCompat.getColor(this@MainActivity, R.color.azure))
    // The width of the existing layout params is changed in place so the bar spans the whole
    // screen.
    val layoutParams = snackbar.getView().getLayoutParams()
    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
    snackbar.show()
  }

  /**
   * Does nothing while the app is in the background. NO_CONNECTION slides the banner in with the
   * offline text and background. CONNECTED acts only if the banner is currently shown: it swaps in
   * the "connection gained" text and background and slides the banner out over 2000 ms. Any other
   * status is ignored.
   */
  fun updateNetworkStatus(status: ConnectionStatus) {
    if (!viewmodel.isForeground) {
      return
    }
    val binding = viewBinding.networkStatus
    when (status) {
      ConnectionStatus.NO_CONNECTION -> {
        val offlineString = getString(R.string.error_no_connection)
        binding.tvNetworkStatus.setText(offlineString)
        val transition = createNetworkStatusTransition()
        TransitionManager.beginDelayedTransition(binding.root, transition)
        binding.root.visibility = View.VISIBLE
        binding.root.setBackgroundColor(ContextCompat.getColor(this, R.color.network_status_off_background))
      }

      ConnectionStatus.CONNECTED -> {
        // isShown is false when the banner or one of its ancestors is not visible, so a reconnect
        // while the banner is hidden causes no animation.
        if (binding.root.isShown) {
          val onlineString = getString(R.string.connection_gained)
          binding.tvNetworkStatus.setText(onlineString)
          val transition = createNetworkStatusTransition()
          transition.duration = 2000
          TransitionManager.beginDelayedTransition(binding.root, transition)
          binding.root.setBackgroundColor(ContextCompat.getColor(this, R.color.network_status_on_background))
          binding.root.visibility = View.GONE
        }
      }

      else -> {
      }
    }
  }
}
