/*
 * Binds a settings row: a LinearLayout root with an icon, a title text and a description text.
 * Every inflate overload ends in bind. The ids it looks up use snake_case while the fields use
 * camelCase.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import pl.zalsavan.wilno.R
import viewbinding.inflateLayout
import viewbinding.requireChild

class SettingsItemBinding private constructor(
    @JvmField val root: LinearLayout,
    @JvmField val menuItemIcon: ImageView,
    @JvmField val menuItemText: TextView,
    @JvmField val menuItemTextDescription: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = root

    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater): SettingsItemBinding = inflate(inflater, null, false)
        /** Not attached: the row is added by its RecyclerView. */
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?): SettingsItemBinding = inflate(inflater, parent, false)
        /**
         * Only the two-argument overload fixes attachToParent to false. This one leaves the choice
         * to the caller.
         */
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SettingsItemBinding =
            bind(inflater.inflateLayout(R.layout.settings_item, parent, attachToParent))
        /**
         * A root of any type other than LinearLayout makes the cast throw.
         */
        @JvmStatic fun bind(view: View): SettingsItemBinding =
            SettingsItemBinding(view as LinearLayout, view.requireChild(R.id.menu_item_icon), view.requireChild(R.id.menu_item_text), view.requireChild(R.id.menu_item_text_description))
    }
}
