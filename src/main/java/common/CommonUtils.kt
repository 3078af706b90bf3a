package common

import android.view.View
import androidx.viewbinding.ViewBindings

/** View look-ups the player's layers are bound with. */
object CommonUtils {
    /**
     * Null when no descendant has the id; the root itself never matches.
     */
    @JvmStatic
    fun findChildViewById(rootView: View, id: Int): View? = ViewBindings.findChildViewById<View>(rootView, id)
}
