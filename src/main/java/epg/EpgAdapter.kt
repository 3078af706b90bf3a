/*
 * Feeds a RecyclerView from a list of ChannelItem. Setting items replaces the whole backing list
 * and redraws every row. Each row shows the item's start time and title, bolds the title when the
 * item is flagged current, and shows the label chip only when the item has a label.
 */
package epg

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import pl.zalsavan.wilno.R

/** The live channel's programme guide strip; the programme on air is shown in bold. */
class EpgAdapter : RecyclerView.Adapter<EpgAdapter.EpgViewHolder>() {
    /**
     * The adapter's own list. The items getter returns a fresh ArrayList of it, so changes to that
     * returned list don't reach the adapter.
     */
    val dataset: MutableList<ChannelItem> = ArrayList()

    var items: List<ChannelItem>
        get() = ArrayList(dataset)
        set(value) {
            dataset.clear()
            dataset.addAll(value)
            // Full refresh with no item diff, so every row rebinds on each set.
            notifyDataSetChanged()
        }

    override fun getItemCount() = dataset.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        EpgViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.player_epg_item, parent, false))

    override fun onBindViewHolder(holder: EpgViewHolder, position: Int) {
        val channelItem = dataset[position]
        holder.title.text = channelItem.item.title
        holder.time.text = channelItem.item.startTime
        holder.title.setTypeface(null, if (channelItem.item.isCurrent) Typeface.BOLD else Typeface.NORMAL)
        val label = channelItem.label
        // Visibility is set in both cases because holders are recycled. A row that showed a label
        // must hide it when it is rebound to an item without one.
        holder.label.visibility = if (label != null) View.VISIBLE else View.GONE
        if (label != null) {
            holder.label.text = label.text
            holder.label.setBackgroundColor(label.surfaceColor)
            holder.label.setTextColor(label.textColor)
        }
    }

    class EpgViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val label: TextView = view.findViewById(R.id.epg_label)
        val time: TextView = view.findViewById(R.id.epg_time)
        val title: TextView = view.findViewById(R.id.epg_title)
    }
}
