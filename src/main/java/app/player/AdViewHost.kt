/*
 * Gives ExoPlayer's ad handling one FrameLayout, created with the host, as the view group for ads,
 * and reports no overlay views.
 */
package app.player

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.exoplayer2.ui.AdOverlayInfo
import com.google.android.exoplayer2.ui.AdViewProvider

internal class AdViewHost(context: Context) : AdViewProvider {
    val adFrame = FrameLayout(context)
    override fun getAdOverlayInfos(): List<AdOverlayInfo> = ArrayList<AdOverlayInfo>()
    override fun getAdViewGroup(): ViewGroup = adFrame
}
