/*
 * Keeps the adapter's trailing loading row in step with the load-more state. It compares whether
 * the footer was shown before and after storing the new state, then reports an insert, a removal
 * or a change to the adapter.
 */
package app.article

import app.data.state.ListingState

class LoadMoreObserver(private val fragment: CategoryArticlesFragment) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val listingState: ListingState? = value as ListingState?
        val localAdapter = fragment.adapter

        // Both values are read before the state is replaced, because the footer check depends on
        // it.
        val previousState = localAdapter.loadState
        val hadLoadingFooter = localAdapter.hasLoadingFooter()
        localAdapter.loadState = listingState

        val hasLoadingFooter = localAdapter.hasLoadingFooter()
        if (hadLoadingFooter != hasLoadingFooter) {
            // The footer comes after the last article. With 20 articles it is at position 20.
            val count = localAdapter.currentList?.size ?: 0
            if (hadLoadingFooter) {
                localAdapter.notifyItemRemoved(count)
            } else {
                localAdapter.notifyItemInserted(count)
            }
        } else if (hasLoadingFooter && previousState != listingState) {
            // The footer stays but its state changed, so only the last row is redrawn.
            localAdapter.notifyItemChanged(localAdapter.itemCount - 1)
        }
    }
}
