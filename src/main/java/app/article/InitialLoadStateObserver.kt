/*
 * Watches the category's initial load. A null state is ignored.
 */
package app.article

import app.data.state.ListingState
import app.data.state.ListingStatus
import logging.Logger

class InitialLoadStateObserver(private val fragment: CategoryArticlesFragment) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val listingState: ListingState? = value as ListingState?
        if (listingState != null) {
            when (listingState.status) {
                // Loading and failure both trigger backToMain; other states are ignored.
                ListingStatus.LOADING, ListingStatus.FAILED -> fragment.navigator.backToMain()
                // Success is only logged and leaves the screen as it is.
                ListingStatus.SUCCESS -> Logger.log("initialLoadState SUCCESS")
                else -> {}
            }
        }
    }
}
