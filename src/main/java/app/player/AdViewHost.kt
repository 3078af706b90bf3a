package app.player

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Supplies a frame for ad views; the overlay list is always a new empty list, so no overlay views
 * are declared.
 */
internal class AdViewHost(context: Context) : c6.b_2 {
    val adFrame = FrameLayout(context)
    override fun getAdOverlayInfos(): List<c6.a_2> = ArrayList<c6.a_2>()
    override fun getAdViewGroup(): ViewGroup = adFrame
}
