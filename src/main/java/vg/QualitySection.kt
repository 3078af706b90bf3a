/*
 * Supplies the quality page of the player's settings menu. Its adapter shows an automatic row at
 * position 0 and each VideoFormat one row lower. Clicks go to the adapter's submenuListener.
 * selectedItem, where null means automatic, decides which row shows the check icon.
 */
package vg

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseMenuAdapter
import app.databinding.SettingsItemBinding
import app.settings.SettingsSection
import app.settings.SettingsViewHolder
import pl.zalsavan.wilno.R
import trackmenu.TrackSelectionListener
import video.VideoFormat

/** The quality page of the settings panel: "auto" first, then the video formats. */
class QualitySection(override val parent: SettingsSection) : SettingsSection {
    override val name: String
        get() = "Jakość"

    override val adapter = QualityAdapter()

    val menu get() = adapter

    class QualityAdapter : BaseMenuAdapter<VideoFormat>() {
        var selectedItem: VideoFormat? = null

        var submenuListener: TrackSelectionListener? = null

        /**
         * The extra row is the automatic one, so an empty format list still shows one row.
         */
        override fun getItemCount() = items.size + 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val holder = SettingsViewHolder(SettingsItemBinding.inflate(LayoutInflater.from(parent.context), parent))
            holder.itemView.setOnClickListener {
                // The position is read at click time, not bind time, so it stays right after items
                // move; NO_POSITION during a pending change is ignored.
                when (val position = holder.bindingAdapterPosition) {
                    RecyclerView.NO_POSITION -> Unit
                    // Other rows map back to items[position - 1], e.g. position 3 selects the
                    // third format.
                    0 -> submenuListener?.onAutoQualitySelected()
                    else -> submenuListener?.onVideoFormatSelected(items[position - 1])
                }
            }
            // The check drawable is set once per holder; binding only toggles its visibility.
            holder.icon.setImageDrawable(ContextCompat.getDrawable(parent.context, R.drawable.tvp_player_ic_menu_checked))
            return holder
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as SettingsViewHolder).run {
                // Row 0 binds a null item, the same index shift as the click handler.
                val item = if (position == 0) null else items[position - 1]
                label.text = item?.title() ?: "Automatycznie"
                // Row 0 is selected when selectedItem is null. A format row uses VideoFormat
                // equality; the formats shown here don't override equals, so it means the same
                // object.
                val isSelected = selectedItem == item
                // INVISIBLE rather than GONE keeps the icon's space, so labels line up across
                // rows.
                icon.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
                container.isSelected = isSelected
            }
        }
    }
}
