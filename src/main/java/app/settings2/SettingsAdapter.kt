/*
 * Settings adapter with four fixed rows, binding each row's title and subtitle and giving every
 * row the same arrow icon. Rows are added in declaration order. sortItems then reorders them by
 * ascending id, so playback speed (1002) moves ahead of the audio track (1003).
 */
package app.settings2

import android.content.Context
import androidx.core.content.ContextCompat
import pl.zalsavan.wilno.R
import app.settings.BaseSettingsAdapter
import app.settings.SettingsViewHolder

class SettingsAdapter : BaseSettingsAdapter() {

    val qualityItem = MenuItem(1001L, "Jakość")
    val audioTrackItem = MenuItem(1003L, "Ścieżka dźwiękowa")

    val playbackSpeedItem = MenuItem(1002L, "Prędkość odtwarzania")

    val subtitleItem = MenuItem(1004L, "Dostosuj napisy")

    /** The names the settings layer reads the rows under. */
    val videoMenu get() = qualityItem
    val audioMenu get() = audioTrackItem
    val subtitleMenu get() = subtitleItem
    /**
     * This only re-sorts the rows by id and does not change their titles or subtitles.
     */
    fun refreshItems() = sortItems()

    init {
        addItems(
            listOf(
                qualityItem,
                audioTrackItem,
                playbackSpeedItem,
                subtitleItem
            ))
    }

    fun sortItems() {
        // A list of zero or one row is already in order, so sorting is skipped.
        if (items.size > 1) {
            items.sortWith(ItemIdComparator())
        }
    }

    /**
     * The row id is the MenuItem id, so every position must hold a MenuItem, or the cast throws
     * ClassCastException.
     */
    override fun getItemId(position: Int): Long = (getItem(position) as MenuItem).id

    override fun bindItem(itemData: Any, holder: SettingsViewHolder) {
        itemData as MenuItem
        holder.titleView.text = itemData.title
        holder.subtitleView.text = itemData.subtitle
    }

    override fun bindIcon(context: Context, holder: SettingsViewHolder) {
        holder.iconView.setImageDrawable(
            ContextCompat.getDrawable(context, R.drawable.tvp_player_ic_menu_next)
        )
    }

    /**
     * Orders rows by ascending id, and any argument that is not a MenuItem throws
     * ClassCastException.
     */
    class ItemIdComparator : Comparator<Any> {
        override fun compare(o1: Any, o2: Any): Int {
            return compareValues((o1 as MenuItem).id, (o2 as MenuItem).id)
        }
    }
}
