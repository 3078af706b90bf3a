/*
 * Settings list of eight fixed playback speeds, from 0.25 to 2 in steps of 0.25. Clicking a row
 * passes its value to valueListener, and the checked row follows selectedScale.
 */
package app.player.speed

import android.content.Context
import androidx.core.view.isVisible
import androidx.appcompat.content.res.AppCompatResources
import app.format.PercentFormat
import app.settings.BaseSettingsAdapter
import app.settings.SettingsViewHolder
import pl.zalsavan.wilno.R
import hg.ItemClickListener
import playerbase.ValueListener

class PlaybackSpeedAdapter : BaseSettingsAdapter() {

    var selectedScale : Float? = null

    /** Told the speed of the row clicked. */
    var valueListener: ValueListener? = null

    init {
        setItems(listOf(0.25f, 0.5f, 0.75f, 1f, 1.25f, 1.5f, 1.75f, 2F))
        listener = ItemClickListener { valueListener?.onValueSelected(it) }
    }

    override fun bindItem(item: Any, holder: SettingsViewHolder) {
        val scale = (item as Number).toFloat()
        // With selectedScale null, the 1x row is checked; with 1.5f only that row is, since the
        // values compare exactly.
        val isSelected = (selectedScale == scale) ||
                (selectedScale == null && scale==1F)
        holder.iconView.isVisible = isSelected
        // The 1x speed reads "Normalna"; every other speed is formatted through PercentFormat.
        holder.titleView.text = if (scale==1F) "Normalna" else PercentFormat.percentFormat.format(scale)
        holder.itemView.isSelected = isSelected
    }

    override fun bindIcon(context: Context, holder: SettingsViewHolder) {
        val icon = AppCompatResources.getDrawable(context, R.drawable.tvp_player_ic_menu_checked)
        holder.iconView.setImageDrawable(icon)
    }

    /**
     * Row ids are simply the positions.
     */
    override fun getItemId(position: Int) = position.toLong()
}
