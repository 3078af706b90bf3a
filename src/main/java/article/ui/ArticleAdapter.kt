/*
 * Shows a paged list of media elements as article views, with one extra footer row at the end
 * while loadState is set to anything but SUCCESS. getItemCount and getItemViewType both check
 * hasLoadingFooter, so the footer is always the last position. onCreateViewHolder builds a
 * StateViewHolder wired to the refresh callback for the footer and an ArticleWebHolder for every
 * other position. Items are matched by id for identity and by equality for content.
 */
package article.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import app.article.ArticleWebHolder
import app.article.RefreshArticles
import app.data.state.ListingState
import app.web.DeepLinkListener
import app.list.BaseListAdapter
import app.list.StateViewHolder
import logging.Logger
import com.bumptech.glide.RequestManager
import app.databinding.RetryLayoutBinding
import pl.zalsavan.info.databinding.WebArticleBinding
import pl.zalsavan.info.data.pojo.MediaElement
import androidx.paging.PagedListAdapter

class ArticleAdapter(
    requestManager: RequestManager,
    private val articleUrlResolver: DeepLinkListener,
    refreshArticles: RefreshArticles,
) :
    PagedListAdapter<MediaElement, BaseListAdapter.BaseViewHolder<*>>(diffCallback) {

    /**
     * Null and SUCCESS both mean no footer row; any other state adds one.
     */
    var loadState: ListingState? = null
    private val actionCallback: () -> Unit = refreshArticles

    fun hasLoadingFooter() = loadState != null && loadState != ListingState.SUCCESS

    override fun getItemCount(): Int {
        // Example: 20 paged items with a non-SUCCESS state give 21 rows, with the footer at index
        // 20.
        return super.getItemCount() + if (hasLoadingFooter()) 1 else 0
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // With a footer present, position itemCount - 1 is the footer. Every other position is
            // an article, including the last one when there is no footer.
            position == itemCount - 1 && hasLoadingFooter() -> VIEW_TYPE_FOOTER
            else -> VIEW_TYPE_ARTICLE
        }
    }

    override fun onBindViewHolder(holder: BaseListAdapter.BaseViewHolder<*>, position: Int) {
        when (getItemViewType(position)) {
            // getItem can return null for a placeholder that has not loaded yet; the holder is
            // then left unbound.
            VIEW_TYPE_ARTICLE -> getItem(position)?.let { (holder as ArticleWebHolder).bind(it) }
            VIEW_TYPE_FOOTER -> loadState?.let { (holder as StateViewHolder).bind(it) }
        }
    }

    override fun onViewRecycled(holder: BaseListAdapter.BaseViewHolder<*>) {
        super.onViewRecycled(holder)
        // Lets the holder release what it holds once RecyclerView recycles it.
        holder.onRecycle()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseListAdapter.BaseViewHolder<*> {
        val layoutInflater = LayoutInflater.from(parent.context)
        Logger.log("onCreateViewHolder")
        return when (viewType) {
            // The footer's retry action runs refreshArticles through actionCallback.
            VIEW_TYPE_FOOTER -> StateViewHolder(RetryLayoutBinding.inflate(layoutInflater, parent, false), actionCallback)
            else -> {
                ArticleWebHolder(WebArticleBinding.inflate(layoutInflater, parent, false), articleUrlResolver)
            }
        }
    }

    private class ArticleDiffCallback : DiffUtil.ItemCallback<MediaElement>() {
        override fun areContentsTheSame(oldItem: MediaElement, newItem: MediaElement) = oldItem == newItem
        /**
         * The same id means the same article, so DiffUtil updates or moves the row instead of
         * removing and inserting it.
         */
        override fun areItemsTheSame(oldItem: MediaElement, newItem: MediaElement) =
            oldItem.id == newItem.id
    }

    companion object {
        private const val VIEW_TYPE_ARTICLE = 1
        private const val VIEW_TYPE_FOOTER = 2
        /**
         * One instance is shared by all adapters, since it holds no state.
         */
        private val diffCallback = ArticleDiffCallback()
    }
}
