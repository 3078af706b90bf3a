package app.data.state

import androidx.lifecycle.d0_2
import androidx.lifecycle.g_2
import androidx.lifecycle.h0_2

import u1.i_2

open class Listing<T>(
    pagedList: g_2,
    networkState: h0_2,
    refreshState: h0_2,
    retry: () -> Unit,
    refresh: () -> Unit
) {
    /**
     * This is an unchecked cast. A wrong T is not caught here and only fails later, when the items
     * are read.
     */
    val pagedList: d0_2<i_2<T>> = pagedList as d0_2<i_2<T>>

    val networkState: d0_2<ListingState> = networkState

    val refreshState: d0_2<ListingState> = refreshState

    val retry: () -> Unit = retry

    val refresh: () -> Unit = refresh
}
