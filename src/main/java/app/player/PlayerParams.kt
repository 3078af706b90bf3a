/*
 * Builds one set of ExoPlayer dependencies from a Context. These are an adaptive track selector
 * capped at the device's real screen size, a default load control, a default bandwidth meter, and
 * an HTTP data source factory with a fixed user agent wrapped in a default data source factory.
 * All are created once in init and exposed as read-only properties, so each PlayerParams object
 * holds its own instances.
 */
package app.player

import android.content.Context
import android.util.DisplayMetrics
import android.util.Log
import android.view.WindowManager
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import kotlin.math.max
import kotlin.math.min

class PlayerParams(val context: Context) {
    val dataSourceFactory: DefaultDataSource.Factory
    val trackSelector: DefaultTrackSelector
    val bandwidthMeter: DefaultBandwidthMeter
    val loadControl: DefaultLoadControl
    val httpConfig: HttpDataSource.Factory

    init {
        trackSelector = DefaultTrackSelector(context, AdaptiveTrackSelection.Factory())

        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        // getRealMetrics reports the full display size rather than only the area given to the app
        // window.
        windowManager.defaultDisplay.getRealMetrics(metrics)
        // The larger side becomes the width and the smaller the height, so a 1080x2400 portrait
        // screen gives a 2400x1080 cap in either orientation.
        val maxWidth = max(metrics.widthPixels, metrics.heightPixels)
        val maxHeight = min(metrics.widthPixels, metrics.heightPixels)

        val debugMessage = "Track selection max width: $maxWidth max height: $maxHeight"
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, debugMessage)
        }

        // limit the selected video size to the landscape screen size
        trackSelector.setParameters(
            trackSelector.parameters.buildUpon().setMaxVideoSize(maxWidth, maxHeight).build()
        )

        loadControl = DefaultLoadControl()

        bandwidthMeter = DefaultBandwidthMeter.Builder(context).build()

        val httpConfiguration = DefaultHttpDataSource.Factory().apply {
            // user agent
            setUserAgent("Player-Android")
        }
        dataSourceFactory = DefaultDataSource.Factory(context, httpConfiguration)
        // The same factory object backs both httpConfig and dataSourceFactory.
        httpConfig = httpConfiguration
    }

    companion object {
        const val TAG = "PLAYER_" + "PlayerParams"
    }
}
