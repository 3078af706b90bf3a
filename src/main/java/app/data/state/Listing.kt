/*
 * Bundles a paged list with its network and refresh state streams and the retry and refresh
 * callbacks; the untyped paged list is exposed as LiveData<PagedList<T>>.
 */
package app.data.state

import androidx.lifecycle.LiveData
import androidx.paging.PagedList

open class Listing<T>(
    pagedList: LiveData<*>,
    networkState: LiveData<ListingState>,
    refreshState: LiveData<ListingState>,
    refresh: () -> Unit,
    retry: () -> Unit
) {
    val pagedList: LiveData<PagedList<T>> = pagedList as LiveData<PagedList<T>>

    val networkState: LiveData<ListingState> = networkState

    val refreshState: LiveData<ListingState> = refreshState

    val retry: () -> Unit = retry

    val refresh: () -> Unit = refresh
}
