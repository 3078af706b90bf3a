package app.list

import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView

/** Passes a paged list's changes on to its adapter, shifted past the header row while one is shown. */
class HeaderOffsetCallback(private val adapter: RecyclerView.Adapter<*>, private val offset: () -> Int) : ListUpdateCallback {
    /**
     * offset() is called on every event, so showing or hiding the header takes effect at once.
     * With a header, an insert at 0 goes to 1.
     */
    override fun onInserted(position: Int, count: Int) = adapter.notifyItemRangeInserted(position + offset(), count)

    override fun onRemoved(position: Int, count: Int) = adapter.notifyItemRangeRemoved(position + offset(), count)

    /**
     * Both ends are shifted by the same offset, so a move stays between list rows.
     */
    override fun onMoved(fromPosition: Int, toPosition: Int) = adapter.notifyItemMoved(fromPosition + offset(), toPosition + offset())

    override fun onChanged(position: Int, count: Int, payload: Any?) = adapter.notifyItemRangeChanged(position + offset(), count, payload)
}
