package app.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.menu.AudioTrackAdapter

/** Tells the menu's listener the item of the clicked row. */
class AudioTrackClickListener(private val adapter: AudioTrackAdapter, private val holder: RecyclerView.ViewHolder) : View.OnClickListener {
    override fun onClick(v: View) {
        // The position is read at click time, because the row may have moved since it was bound.
        // During layout changes it is NO_POSITION, and the click is ignored.
        val position = holder.bindingAdapterPosition
        if (position != RecyclerView.NO_POSITION) adapter.listener?.onAudioFormatSelected(adapter.items[position])
    }
}
