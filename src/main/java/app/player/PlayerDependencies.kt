package app.player

import android.content.Context
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter

/**
 * Copies the load control, track selector and bandwidth meter out of one PlayerParams, so all three
 * share one instance per params object.
 */
internal class PlayerDependencies(val params: PlayerParams) {
    val context: Context = params.context
    val trackSelector: DefaultTrackSelector
    val bandwidthMeter: DefaultBandwidthMeter
    val loadControl: DefaultLoadControl

    init {
        trackSelector = params.trackSelector
        bandwidthMeter = params.bandwidthMeter
        loadControl = params.loadControl
    }
}
