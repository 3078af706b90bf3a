/*
 * Holds the settings row's title, subtitle and icon views from its binding; label, icon and
 * container are aliases for the title view, the icon view and the root row view.
 */
package app.settings

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SettingsItemBinding

/** A settings panel row: title, subtitle and an icon. */
class SettingsViewHolder(binding: SettingsItemBinding) : RecyclerView.ViewHolder(binding.root) {
    val titleView: TextView = binding.menuItemText
    val subtitleView: TextView = binding.menuItemTextDescription
    val iconView: ImageView = binding.menuItemIcon

    val label: TextView get() = titleView
    val icon: ImageView get() = iconView
    val container: View get() = itemView
}
