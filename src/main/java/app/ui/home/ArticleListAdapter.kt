/*
 * Shows a paged list of media elements, with an optional category header row first and an optional
 * load-state row last. Adapter positions map to the paged differ by subtracting one when a header
 * is set, and getItemViewType marks the first element as promoted and the rest as normal.
 * onCreateViewHolder builds a holder for each type, and onBindViewHolder fills it and attaches
 * clicks to the listener fields. onViewRecycled resets the holder when RecyclerView recycles it.
 */
package app.ui.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.category.CategoryRefreshAction
import app.data.state.ListingState
import app.databinding.CategoryHeaderBinding
import app.databinding.HomeItemBinding
import app.databinding.PromotedItemBinding
import app.databinding.RetryLayoutBinding
import app.list.BaseListAdapter.BaseViewHolder
import app.list.OnItemClickListener
import app.list.StateViewHolder
import logging.Logger
import app.ui.category.CategoryHeaderViewHolder
import app.list.PlaceholderViewHolder
import com.bumptech.glide.RequestManager
import pl.zalsavan.info.data.pojo.CategoryHeader
import pl.zalsavan.info.data.pojo.MediaElement
import androidx.paging.AsyncPagedListDiffer
import androidx.paging.PagedList
import app.list.HeaderOffsetCallback

class ArticleListAdapter(private val requestManager: RequestManager,
                         refreshAction: CategoryRefreshAction) :
		RecyclerView.Adapter<RecyclerView.ViewHolder>() {

	/**
	 * Type codes shared by getItemViewType, onCreateViewHolder and onBindViewHolder.
	 */
	companion object {
		private const val VT_CATEGORY_HEADER_ITEM = 1
		private const val VT_PROMOTED_ITEM = 2
		private const val VT_NORMAL_ITEM = 3
		private const val VT_STATE = 4

		private val DIFF_CALLBACK = ItemDiffCallback()
	}

	private val onRetry: () -> Unit = refreshAction
	// The list's changes reach the adapter shifted past the header row.
	private val differ = AsyncPagedListDiffer(HeaderOffsetCallback(this) { if (categoryHeader != null) 1 else 0 }, AsyncDifferConfig.Builder(DIFF_CALLBACK).build())
	fun submitList(list: PagedList<MediaElement>?) = differ.submitList(list)
	private fun getItem(position: Int) = differ.getItem(position)
	var mediaItems: OnItemClickListener<MediaElement>? = null
	var categoryHeaders: OnItemClickListener<CategoryHeader>? = null
	/**
	 * getItemCount and getItemViewType read this live, so after changing it or loadState the
	 * caller must notify the adapter.
	 */
	var categoryHeader : CategoryHeader? = null
	@JvmField var loadState : ListingState? = null

	/**
	 * A null state or SUCCESS means there is no state row.
	 */
	fun hasLoadState() : Boolean {
		return loadState != null && loadState != ListingState.SUCCESS
	}

	/**
	 * Example with a header, ten loaded elements and a non-SUCCESS state: itemCount is 12,
	 * position 0 is the header, 1 is promoted, 2 to 10 are normal and 11 is the state row.
	 */
	override fun getItemViewType(position: Int): Int {
		return when (position) {
			0 -> if (categoryHeader == null) VT_PROMOTED_ITEM else VT_CATEGORY_HEADER_ITEM
			1 -> if (categoryHeader == null) VT_NORMAL_ITEM else VT_PROMOTED_ITEM
			itemCount - 1 -> if (hasLoadState()) VT_STATE else VT_NORMAL_ITEM
			else -> VT_NORMAL_ITEM
		}
	}

	override fun getItemCount(): Int {
		// The header row and the state row each add a position to the differ's item count.
		val count = differ.itemCount
		return count + (if (categoryHeader != null) 1 else 0) + (if (hasLoadState()) 1 else 0)
	}

	/**
	 * The type is recomputed from the position here, so each branch casts the holder to the class
	 * onCreateViewHolder built for that type.
	 */
	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		val baseViewHolder = holder as BaseViewHolder<*>
		Logger.log("onBindViewHolder position: $position viewtype: ${getItemViewType(position)}")

		when (getItemViewType(position)) {
			VT_CATEGORY_HEADER_ITEM -> {
				// The header is copied to a local so the click lambda keeps the header bound here.
				val catHeader = categoryHeader
				if (catHeader != null) {
					val vh = baseViewHolder as CategoryHeaderViewHolder
					vh.bind(catHeader)
					holder.itemView.setOnClickListener { categoryHeaders?.onItemClick(catHeader) }
				}
			}
			VT_PROMOTED_ITEM -> {
				// A shown category header takes the first position
				val pos = if (categoryHeader != null) position - 1 else position
				// getItem can return null for an unloaded paged placeholder, and the holder is
				// then left unbound.
				val item = getItem(pos)
				if (item != null) {
					val vh = baseViewHolder as PromotedViewHolder
					vh.bind(item)
					// The click lambda captures the item itself, not its position.
					if (holder !is PlaceholderViewHolder) {
						baseViewHolder.itemView.setOnClickListener { mediaItems?.onItemClick(item) }
					}
				}
			}
			VT_NORMAL_ITEM -> {
				val pos = if (categoryHeader != null) position - 1 else position
				val item = getItem(pos)
				if (item != null) {
					val vh = baseViewHolder as MediaElementViewHolder
					vh.bind(item)
					if (holder !is PlaceholderViewHolder) {
						baseViewHolder.itemView.setOnClickListener { mediaItems?.onItemClick(item) }
					}
				}
			}
			VT_STATE -> {
				val ls = loadState
				if (ls != null) {
					val vh = baseViewHolder as StateViewHolder
					vh.bind(ls)
				}
			}
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		val inflater = LayoutInflater.from(parent.context)

		// VT_NORMAL_ITEM and any unknown code get a normal item holder.
		return when (viewType) {
			VT_CATEGORY_HEADER_ITEM -> {
				val binding = CategoryHeaderBinding.inflate(inflater, parent, false)
				CategoryHeaderViewHolder(binding, requestManager)
			}
			VT_PROMOTED_ITEM -> {
				val binding = PromotedItemBinding.inflate(inflater, parent, false)
				PromotedViewHolder(binding, requestManager)
			}
			VT_STATE -> {
				val binding = RetryLayoutBinding.inflate(inflater, parent, false)
				StateViewHolder(binding, onRetry)
			}
			else -> {
				val binding = HomeItemBinding.inflate(inflater, parent, false)
				MediaElementViewHolder(binding, requestManager)
			}
		}
	}

	override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
		val baseViewHolder = holder as BaseViewHolder<*>
		// The holder's onRecycle runs after the framework's own recycling step.
		super.onViewRecycled(holder)
		baseViewHolder.onRecycle()
	}

	private class ItemDiffCallback : DiffUtil.ItemCallback<MediaElement>() {
		/**
		 * Items match by id, so an edited element counts as a change to the same row, and contents
		 * compare with equals.
		 */
		override fun areContentsTheSame(oldItem: MediaElement, newItem: MediaElement): Boolean {
			return oldItem == newItem
		}

		override fun areItemsTheSame(oldItem: MediaElement, newItem: MediaElement): Boolean {
			return oldItem.id == newItem.id
		}
	}
}
