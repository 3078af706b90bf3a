/*
 * Holds menu rows in a list that grows by appended batches.
 */
package app.adapter

import androidx.recyclerview.widget.RecyclerView

/** A menu list over its items. */
abstract class BaseMenuAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items: MutableList<T> = ArrayList()

    fun addAll(list: List<T>) {
        // The old size is the first new index: with 3 items, adding 2 inserts positions 3 and 4.
        val start = items.size
        items.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }
}
