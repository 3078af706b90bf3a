package app.player.speed

import android.content.Context
import androidx.core.view.isVisible
import app.ui2.R
import com.google.android.play.core.appupdate.d_2
import app.format.PercentFormat
import settings.SettingsAdapter
import settings.SettingsHolder

class PlaybackSpeedAdapter : SettingsAdapter() {

    var selectedScale : Float? = null

    init {
        // Fixed speed list from 0.25x to 2x in 0.25 steps; 1f must stay present for the default
        // selection.
        setItems(listOf(0.25f, 0.5f, 0.75f, 1f, 1.25f, 1.5f, 1.75f, 2F))
    }

    override fun bindItem(item: Any, holder: SettingsHolder) {
        val scale = (item as Number).toFloat()
        // With no explicit selection, the 1x entry is shown as selected, so exactly one row is
        // checked by default.
        val isSelected = (selectedScale == scale) ||
                (selectedScale == null && scale==1F)
        holder.x.isVisible = isSelected
        // Normal speed gets a fixed label instead of a percentage, e.g. 1.5 is formatted by
        // PercentFormat.
        holder.v.text = if (scale==1F) "Normalna" else PercentFormat.percentFormat.format(scale)
        holder.u.isSelected = isSelected
    }

    override fun bindIcon(context: Context, holder: SettingsHolder) {
        val icon = d_2.y(context, R.drawable.tvp_player_ic_menu_checked)
        holder.x.setImageDrawable(icon)
    }

    /**
     * Ids are positions, which stay stable because the item list is set once in init.
     */
    override fun getItemId(position: Int) = position.toLong()
}
