package settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.base.BaseFragment

/** The settings route's screen (the navigator's openSettings); it has no entries of its own. */
class SettingsMainFragment : BaseFragment() {
    /**
     * An empty FrameLayout: the route shows a blank screen but still gives the fragment a view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)
}
