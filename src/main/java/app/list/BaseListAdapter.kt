package app.list

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Holds the row holder base that every list adapter of the app binds through. */
object BaseListAdapter {

    abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Read once at construction, so this is the context the row was inflated with.
         */
        val context: Context = itemView.context

        abstract fun bind(item: T)

        /** Called when the row is recycled. */
        open fun onRecycle() {}
    }
}
