/*
 * Lists audio tracks as settings rows. The row whose track equals selectedItem gets a visible
 * checkmark and the selected state. Each view holder gets a click listener that receives this
 * adapter and the holder. The checkmark drawable is set once at creation, so binding only toggles
 * its visibility. Changing selectedItem notifies nothing, so rows show a new selection only after
 * they are rebound.
 */
package app.menu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseMenuAdapter
import app.databinding.SettingsItemBinding
import app.list.AudioTrackClickListener
import app.settings.SettingsViewHolder
import audio.AudioTrack
import pl.zalsavan.wilno.R
import trackmenu.TrackSelectionListener

class AudioTrackAdapter : BaseMenuAdapter<AudioTrack>() {

    /**
     * Compared by equals with each item during bind. When it is null, every row is unchecked.
     */
    var selectedItem: AudioTrack? = null

    var listener: TrackSelectionListener? = null

    /** The name the player fragment sets the listener under. */
    var submenuListener by ::listener

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SettingsViewHolder).run {
            val item = items[position]
            // The label comes from the wrapped track's format.
            label.text = item.format.label
            val isSelected = selectedItem == item
            // INVISIBLE rather than GONE keeps the icon's space, so labels stay aligned whether or
            // not a row is selected.
            icon.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
            container.isSelected = isSelected
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val viewBinding = SettingsItemBinding.inflate(inflater, parent)
        val holder = SettingsViewHolder(viewBinding)
        holder.itemView.setOnClickListener(AudioTrackClickListener(this, holder))
        holder.icon.setImageDrawable(
            ContextCompat.getDrawable(
                parent.context,
                R.drawable.tvp_player_ic_menu_checked
            )
        )
        return holder
    }
}
