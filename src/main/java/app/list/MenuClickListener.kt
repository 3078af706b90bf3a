package app.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.menu.MenuItemAdapter

/** Tells the menu's listener the item of the clicked row. */
class MenuClickListener(private val adapter: MenuItemAdapter, private val holder: RecyclerView.ViewHolder) : View.OnClickListener {
    override fun onClick(v: View) {
        val position = holder.bindingAdapterPosition
        if (position != RecyclerView.NO_POSITION) adapter.listener?.onAudioFormatSelected(adapter.items[position])
    }
}
