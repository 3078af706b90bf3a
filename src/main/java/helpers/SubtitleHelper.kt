/*
 * Applies the system caption style and font scale to a SubtitleView. refresh does the work. The
 * listener calls refresh on each style or scale change, but only after it is registered with
 * captioningManager.
 */
package helpers

import android.content.Context
import android.view.accessibility.CaptioningManager
import com.google.android.exoplayer2.ui.SubtitleView

/** Keeps the subtitle view in the caption style the user set in the system settings. */
class SubtitleHelper(private val subtitleView: SubtitleView?) {
    /**
     * Null when there is no subtitle view.
     */
    val captioningManager: CaptioningManager? =
        subtitleView?.context?.getSystemService(Context.CAPTIONING_SERVICE) as CaptioningManager?

    val captioningChangeListener = object : CaptioningManager.CaptioningChangeListener() {
        override fun onUserStyleChanged(userStyle: CaptioningManager.CaptionStyle) = refresh()
        override fun onFontScaleChanged(fontScale: Float) = refresh()
    }

    fun refresh() {
        subtitleView?.setUserDefaultStyle()
        subtitleView?.setUserDefaultTextSize()
    }
}
