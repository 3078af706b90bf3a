package ui.details

import android.widget.TextView
import app.livevideo.LiveVideoDetailsFragment

/**
 * A video's screen: the player in the video container above the title, lead and date, with the
 * fullscreen switch of LiveVideoDetailsFragment.
 */
abstract class BaseVideoDetailsFragment : LiveVideoDetailsFragment() {
    /** The views the video's title, lead and date are shown in. */
    class Binding(@JvmField val titleView: TextView, @JvmField val leadView: TextView, @JvmField val dateView: TextView)

    /**
     * Makes a new Binding on every call from the inherited viewBinding's title, description and
     * date views.
     */
    fun getBinding() = Binding(viewBinding.tvVideoTitle, viewBinding.tvVideoDescription, viewBinding.tvDate)
}
