/*
 * Holds the live video details views so callers read them as fields. It has no inflate or bind, so
 * its builder supplies each view.
 */
package databinding

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar

/** The views of f_live_video_details, bound by LiveVideoDetailsFragment's BindingFactory. */
class LiveVideoDetailsBinding(
    @JvmField val fullscreenGroup: Group,
    @JvmField val rootLayout: ConstraintLayout,
    @JvmField val toolbar: MaterialToolbar,
    @JvmField val tvDate: TextView,
    @JvmField val tvVideoDescription: TextView,
    @JvmField val tvVideoTitle: TextView,
) : ViewBinding {
    /**
     * rootLayout is reported as the root; there is no separate root field.
     */
    override fun getRoot(): ConstraintLayout = rootLayout
}
