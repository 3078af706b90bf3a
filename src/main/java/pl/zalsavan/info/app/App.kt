/*
 * Starts the application: after base setup and a start log, it registers the injected foreground
 * observer on the process lifecycle, gives the Gemius library the app name and version with its
 * logging off, and then runs the injected initializer.
 */
package pl.zalsavan.info.app

import androidx.lifecycle.ProcessLifecycleOwner
import com.gemius.sdk.Config
import app.di.AppInitializer
import app.di.BaseApplication
import app.di.ForegroundObserver
import javax.inject.Inject
import logging.Logger
import pl.zalsavan.wilno.R

class App : BaseApplication() {

    @Inject
    lateinit var appLifecycleObserver: ForegroundObserver

    @Inject
    lateinit var marketInitializer: AppInitializer

    override fun onCreate() {
        super.onCreate()
        Logger.log("<-- APPLICATION STARTS --->")
        ProcessLifecycleOwner.get().lifecycle.addObserver(appLifecycleObserver)

        //Set up Gemius Tracking lib

        val appName = getString(R.string.gemius_app_name)
        // The version is a fixed literal sent as is, not read from the build.
        val appVersion = "1.1.3"
        Config.setAppInfo(appName, appVersion)
        Config.setLoggingEnabled(false)
        
        marketInitializer.initialize(this)
    }
}
