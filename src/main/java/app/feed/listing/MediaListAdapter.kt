/*
 * Feeds a RecyclerView from a paged list of media elements, with an optional category header row
 * at the top and an optional load-state footer row at the bottom. The paged list goes through
 * submitList into an AsyncPagedListDiffer, whose change notices are shifted by one position while
 * a header is set. Header and footer are plain fields changed through setCategoryHeader and
 * setLoadMoreState, which send their own insert, remove and change notices. getItemCount,
 * getItemViewType and onBindViewHolder all derive positions from the same header and footer state,
 * so the element index is the adapter position minus one while a header exists.
 */
package app.feed.listing

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.AsyncPagedListDiffer
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import app.list.HeaderOffsetCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import app.data.state.ListingState
import app.list.BaseListAdapter
import app.list.OnItemClickListener
import app.list.StateViewHolder
import category.ArticleListRefreshAction
import app.databinding.CategoryHeaderBinding
import databinding.PromotedItemBinding
import databinding.RegularItemBinding
import app.databinding.RetryLayoutBinding
import com.bumptech.glide.RequestManager
import pl.zalsavan.info.data.pojo.CategoryHeader
import pl.zalsavan.info.data.pojo.MediaElement
import app.list.PlaceholderViewHolder
import app.ui.category.CategoryHeaderViewHolder

class MediaListAdapter constructor(
    val requestManager: RequestManager,
    articleListRefreshAction: ArticleListRefreshAction
) : RecyclerView.Adapter<BaseListAdapter.BaseViewHolder<*>>() {

    /**
     * Handed to each footer StateViewHolder that onCreateViewHolder builds.
     */
    val onRetry: () -> Unit = articleListRefreshAction

    /**
     * Click listener for element rows; the row's click lambda reads this field only when tapped,
     * so replacing it also reaches rows already bound.
     */
    var mediaElements: OnItemClickListener<MediaElement>? = null
    /**
     * Click listener for the header row, read at click time like the one above.
     */
    var categoryHeaders: OnItemClickListener<CategoryHeader>? = null
    var header: CategoryHeader? = null
    /**
     * Null or SUCCESS means no footer row; any other state shows one, as hasFooter computes.
     */
    var footerState: ListingState? = null
    // The list's changes reach the adapter shifted past the header row.
    private val differ = AsyncPagedListDiffer(HeaderOffsetCallback(this) { if (header != null) 1 else 0 }, AsyncDifferConfig.Builder(DIFF_CALLBACK).build())
    fun submitList(list: PagedList<MediaElement>?) = differ.submitList(list)
    /**
     * Takes an element index, not an adapter position; for a slot whose page is not loaded yet it
     * returns null, and the differ uses the access to load data around that index.
     */
    private fun getItem(position: Int) = differ.getItem(position)

    val hasFooter: Boolean
        get() = footerState != null && footerState != ListingState.SUCCESS

    /** Puts the header row in, takes it out or redraws it at position 0. */
    fun setCategoryHeader(categoryHeader: CategoryHeader?) {
        // The old header is captured before it is overwritten so the when below can tell insert,
        // remove and redraw apart; setting an equal header, or null twice, sends no notice.
        // Example: header A replaced by B gives notifyItemChanged(0).
        val hadHeader = header != null
        val previous = header
        header = categoryHeader
        when {
            hadHeader && categoryHeader == null -> notifyItemRemoved(0)
            !hadHeader && categoryHeader != null -> notifyItemInserted(0)
            categoryHeader != null && previous != categoryHeader -> notifyItemChanged(0)
        }
    }

    /** Puts the footer row in, takes it out or redraws it after the last row. */
    fun setLoadMoreState(state: ListingState?) {
        // Footer presence is read before the state changes, because hasFooter depends on
        // footerState. Example: 10 elements, no header, LOADING footer gives itemCount 11; setting
        // SUCCESS hides it, itemCount becomes 10, and notifyItemRemoved(10) names the old footer
        // position. When a footer appears, itemCount - 1 after the change is its new position.
        val hadFooter = hasFooter
        val previous = footerState
        footerState = state
        when {
            hadFooter && !hasFooter -> notifyItemRemoved(itemCount)
            !hadFooter && hasFooter -> notifyItemInserted(itemCount - 1)
            hasFooter && previous != state -> notifyItemChanged(itemCount - 1)
        }
    }

    override fun getItemCount(): Int {
        val count = differ.itemCount
        // The header row and the footer row each add a position to the element count.
        return count + (if (header != null) 1 else 0) + (if (hasFooter) 1 else 0)
    }

    /**
     * Branches are tried in order, so positions 0 and 1 are settled by the header check before the
     * last-position check. With a header, position 0 is the header and 1 the first element in the
     * promoted layout; without one, position 0 is that promoted element.
     */
    override fun getItemViewType(position: Int) = when (position) {
        0 -> if (header == null) VIEW_TYPE_HOME_PROMOTED_ITEM else VIEW_TYPE_CATEGORY_HEADER
        1 -> if (header == null) VIEW_TYPE_CATEGORY_REGULAR_ITEM else VIEW_TYPE_HOME_PROMOTED_ITEM
        itemCount - 1 -> if (hasFooter) VIEW_TYPE_LIST_STATE else VIEW_TYPE_CATEGORY_REGULAR_ITEM
        else -> VIEW_TYPE_CATEGORY_REGULAR_ITEM
    }

    /**
     * Lets the holder run its own recycle step after the base adapter's handling.
     */
    override fun onViewRecycled(holder: BaseListAdapter.BaseViewHolder<*>) {
        super.onViewRecycled(holder)
        holder.onRecycle()
    }

    override fun onBindViewHolder(holder: BaseListAdapter.BaseViewHolder<*>, position: Int) {
        // Rows are dispatched by the view type computed for the position, so each cast below
        // matches the holder onCreateViewHolder built for that type.
        when (getItemViewType(position)) {
            VIEW_TYPE_CATEGORY_HEADER -> header?.let {
                (holder as CategoryHeaderViewHolder).bind(it)
                holder.itemView.setOnClickListener { _ -> categoryHeaders?.onItemClick(it) }
            }
            VIEW_TYPE_HOME_PROMOTED_ITEM -> {
                // Adapter position minus the header row gives the element index; a null item, an
                // unloaded page slot, leaves the holder unbound.
                val item = getItem(if (header != null) position - 1 else position)
                if (item != null) {
                    (holder as PromotedItemViewHolder).bind(item)
                    // Click listeners are attached only to holders that are not
                    // PlaceholderViewHolder instances.
                    if (holder !is PlaceholderViewHolder) {
                        holder.itemView.setOnClickListener { mediaElements?.onItemClick(item) }
                    }
                }
            }
            VIEW_TYPE_CATEGORY_REGULAR_ITEM -> {
                val item = getItem(if (header != null) position - 1 else position)
                if (item != null) {
                    (holder as RegularItemViewHolder).bind(item)
                    if (holder !is PlaceholderViewHolder) {
                        holder.itemView.setOnClickListener { mediaElements?.onItemClick(item) }
                    }
                }
            }
            // The footer binds the current state only while one is set.
            VIEW_TYPE_LIST_STATE -> {
                footerState?.let {
                    (holder as StateViewHolder).bind(it)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseListAdapter.BaseViewHolder<*> {
        val inflater = LayoutInflater.from(parent.context)
        // Any type not listed, VIEW_TYPE_CATEGORY_REGULAR_ITEM included, gets the regular layout.
        return when (viewType) {
            VIEW_TYPE_CATEGORY_HEADER -> CategoryHeaderViewHolder(
                CategoryHeaderBinding.inflate(inflater, parent, false),
                requestManager
            )
            VIEW_TYPE_HOME_PROMOTED_ITEM -> PromotedItemViewHolder(
                PromotedItemBinding.inflate(inflater, parent, false),
                requestManager
            )
            VIEW_TYPE_LIST_STATE -> StateViewHolder(RetryLayoutBinding.inflate(inflater, parent, false), onRetry)
            else -> RegularItemViewHolder(
                RegularItemBinding.inflate(inflater, parent, false),
                requestManager
            )
        }
    }

    companion object {

        private const val VIEW_TYPE_CATEGORY_HEADER = 1
        private const val VIEW_TYPE_HOME_PROMOTED_ITEM = 2
        private const val VIEW_TYPE_CATEGORY_REGULAR_ITEM = 3
        private const val VIEW_TYPE_LIST_STATE = 4

        /**
         * Rows count as the same element when ids match; the content check then uses MediaElement
         * equality to decide whether a matched row is redrawn.
         */
        val DIFF_CALLBACK: DiffUtil.ItemCallback<MediaElement> = object : DiffUtil.ItemCallback<MediaElement>() {
            override fun areContentsTheSame(
                oldItem: MediaElement,
                newItem: MediaElement
            ) = oldItem == newItem

            override fun areItemsTheSame(
                oldItem: MediaElement,
                newItem: MediaElement
            ) = oldItem.id == newItem.id
        }
    }
}
