/*
 * Paged RecyclerView adapter for MediaElement videos. It adds one footer row for the load state
 * whenever loadState is set and is not SUCCESS. Video rows bind a VideoItemViewHolder and forward
 * clicks to itemClickListener. The footer binds a StateViewHolder that calls onRetry. The differ
 * treats items with the same id as the same row and redraws a row when its items are unequal.
 */
package app.video

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import app.databinding.RetryLayoutBinding
import app.databinding.VideoItemBinding
import app.list.BaseListAdapter
import app.list.OnItemClickListener
import app.list.StateViewHolder
import app.list.PlaceholderViewHolder
import app.data.state.ListingState
import com.bumptech.glide.RequestManager
import pl.zalsavan.info.data.pojo.MediaElement

class VideoListAdapter(
    private val requestManager: RequestManager,
    private val onRetry: () -> Unit
) : PagedListAdapter<MediaElement, BaseListAdapter.BaseViewHolder<*>>(AsyncDifferConfig.Builder(DIFF_CALLBACK).build()){

    var itemClickListener: OnItemClickListener<MediaElement>? = null
    /**
     * A plain property: setting it notifies nothing. Callers must notify the adapter, because
     * adding or removing the footer changes itemCount.
     */
    var loadState: ListingState? = null

    // An extra footer row shows the load state while it is not SUCCESS
    private val hasFooter: Boolean
        get() {
            val loadState = loadState
            return loadState != null && loadState != ListingState.SUCCESS
        }

    /**
     * For example, 20 loaded items and a non-SUCCESS loadState give 21 rows. Position 20 is then
     * the footer, which getItemViewType reports as VIDEO_STATE.
     */
    override fun getItemCount(): Int  = super.getItemCount() + (if (hasFooter) 1 else 0)

    override fun getItemViewType(position: Int) = if(position == itemCount - 1 && hasFooter) VIDEO_STATE else VIDEO_VIEW_TYPE

    override fun onBindViewHolder(holder: BaseListAdapter.BaseViewHolder<*>, position: Int) {
        when(getItemViewType(position)) {
            VIDEO_VIEW_TYPE -> {
                // getItem returns null for PagedList placeholders of unloaded pages. Such rows
                // stay unbound until the data arrives.
                getItem(position)?.let { element ->
                    (holder as VideoItemViewHolder).bind(element)

                    if (holder !is PlaceholderViewHolder) {
                        holder.itemView.setOnClickListener { _ ->
                            itemClickListener?.onItemClick(element)
                        }
                    }
                }
            }
            VIDEO_STATE -> {
                // Checked again because loadState can be cleared between the count and the bind.
                loadState?.let {
                    (holder as StateViewHolder).bind(it)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseListAdapter.BaseViewHolder<*> {
        val layoutInflater = LayoutInflater.from(parent.context)
       return when (viewType) {
            VIDEO_STATE -> {
                val view = RetryLayoutBinding.inflate(layoutInflater, parent, false)
                StateViewHolder(view, onRetry)
            }
           else -> {
               val view = VideoItemBinding.inflate(layoutInflater, parent, false)
               VideoItemViewHolder(view,requestManager)
           }
        }
    }

    /**
     * After the base handling, the holder's own onRecycle hook runs for every recycled row, both
     * video and footer.
     */
    override fun onViewRecycled(holder: BaseListAdapter.BaseViewHolder<*>) {
        super.onViewRecycled(holder)
        holder.onRecycle()
    }


    companion object {
        const val VIDEO_VIEW_TYPE = 1
        const val VIDEO_STATE = 2
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<MediaElement>() {
            override fun areItemsTheSame(oldItem: MediaElement, newItem: MediaElement) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: MediaElement, newItem: MediaElement) = oldItem == newItem
        }
    }
}
