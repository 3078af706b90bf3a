/*
 * Binds a listing load state to a row: the progress bar shows only while loading, and the retry
 * button and message only on failure.
 */
package app.list

import android.view.View
import app.data.state.ListingState
import app.data.state.ListingStatus
import app.databinding.RetryLayoutBinding

/** The load-state row: a progress bar while loading, the message and a retry button on failure. */
class StateViewHolder(private val binding: RetryLayoutBinding, private val retry: () -> Unit) :
    BaseListAdapter.BaseViewHolder<ListingState>(binding.root) {

    init {
        // Set once when the holder is made, so rebinding adds no second listener.
        binding.btnRetry.setOnClickListener { retry() }
    }

    override fun bind(item: ListingState) {
        val failed = item.status == ListingStatus.FAILED
        binding.progressBar.visibility = if (item.status == ListingStatus.LOADING) View.VISIBLE else View.GONE
        binding.btnRetry.visibility = if (failed) View.VISIBLE else View.GONE
        binding.errorMessage.visibility = if (failed) View.VISIBLE else View.GONE
        // The message is set in every state, even while its view is hidden.
        binding.errorMessage.text = item.message
    }
}
