package app.player

import android.content.Context

/**
 * Copies the player, track selector and bandwidth meter out of one PlayerParams, so all three
 * share one instance per params object.
 */
internal class PlayerDependencies(val params: PlayerParams) {
    val context: Context = params.context
    val trackSelector: b6.f_2
    val bandwidthMeter: i4.e_2
    val player: d6.l_2

    init {
        trackSelector = params.trackSelector
        bandwidthMeter = params.bandwidthMeter
        player = params.player
    }
}
