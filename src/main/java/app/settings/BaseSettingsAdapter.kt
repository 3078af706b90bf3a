/*
 * Holds the row items of a settings list and routes clicks: subclasses bind each item and the row
 * icon, and a click hands the item at the holder's current position to the listener.
 */
package app.settings

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SettingsItemBinding
import hg.ItemClickListener

/** Rows of a settings page; a click on a row tells the listener its item. */
abstract class BaseSettingsAdapter : RecyclerView.Adapter<SettingsViewHolder>() {
    val items = ArrayList<Any>()

    var listener: ItemClickListener<Any>? = null

    fun addItems(list: List<Any>) {
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun setItems(list: List<Any>) {
        items.clear()
        // Goes through addItems, so the clear and the new items reach the list in one refresh.
        addItems(list)
    }

    fun getItem(position: Int): Any = items[position]

    abstract fun bindItem(itemData: Any, holder: SettingsViewHolder)

    abstract fun bindIcon(context: Context, holder: SettingsViewHolder)

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingsViewHolder {
        val holder = SettingsViewHolder(SettingsItemBinding.inflate(LayoutInflater.from(parent.context), parent))
        holder.itemView.setOnClickListener {
            // Read at click time, so a moved row reports its current item; a holder that has left
            // the adapter gives NO_POSITION and is ignored.
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) listener?.onItemClick(getItem(position))
        }
        // Set once per holder when it is made, not on each bind.
        bindIcon(parent.context, holder)
        return holder
    }

    override fun onBindViewHolder(holder: SettingsViewHolder, position: Int) = bindItem(getItem(position), holder)
}
