package app.player

import android.content.Context
import android.util.DisplayMetrics
import android.util.Log
import android.view.WindowManager
import kotlin.math.max
import kotlin.math.min

internal class PlayerParams(val context: Context) {
    val dataSourceFactory: d6.m_2.a_2
    val trackSelector: b6.f_2
    val bandwidthMeter: i4.e_2
    val player: d6.l_2
    val httpConfig: d6.p_2

    init {
        trackSelector = b6.f_2(context, b6.a_2.b_2())

        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getRealMetrics(metrics)
        // Width takes the larger side and height the smaller, so the cap is the landscape size
        // whatever the current rotation; a 1080x2340 portrait screen gives 2340x1080.
        val maxWidth = max(metrics.widthPixels, metrics.heightPixels)
        val maxHeight = min(metrics.widthPixels, metrics.heightPixels)

        val debugMessage = "Track selection max width: $maxWidth max height: $maxHeight"
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, debugMessage)
        }

        // limit the selected video size to the landscape screen size
        trackSelector.f(
            b6.f_2.c_2(
                b6.f_2.c_2.a_2(trackSelector.a()).apply {
                    a = maxWidth
                    b = maxHeight
                }
            )
        )

        bandwidthMeter = i4.e_2()

        // The builder only supplies the constructor arguments; the player is built directly from
        // its fields a to e.
        val playerBuilder = d6.l_2.a_2(context)
        player = d6.l_2(playerBuilder.a, playerBuilder.b, playerBuilder.c, playerBuilder.d, playerBuilder.e)

        val httpConfiguration = d6.n_2.a_2().apply {
            // user agent
            b = "Player-Android"
        }
        // Keeps the same configuration object that the data source factory received, so later
        // reads of httpConfig see what the factory was built with.
        dataSourceFactory = d6.m_2.a_2(context, httpConfiguration)
        httpConfig = httpConfiguration
    }

    companion object {
        const val TAG = "PLAYER_" + "PlayerParams"
    }
}
