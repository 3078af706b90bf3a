package app.data.state

import androidx.lifecycle.LiveData
import androidx.paging.PagedList

open class Listing<T>(
    pagedList: LiveData<*>,
    isLoading: LiveData<ListingState>,
    isEmpty: LiveData<ListingState>,
    release: () -> Unit,
    clearMediaListener: () -> Unit
) {
    /**
     * This is an unchecked cast. A wrong T is not caught here and only fails later, when the items
     * are read.
     */
    val pagedList: LiveData<PagedList<T>> = pagedList as LiveData<PagedList<T>>

    val networkState: LiveData<ListingState> = isLoading

    val refreshState: LiveData<ListingState> = isEmpty

    val retry: () -> Unit = clearMediaListener

    val refresh: () -> Unit = release
}
