package app.data.state

import androidx.lifecycle.g_2
import androidx.lifecycle.h0_2

import app.data.ClearPlayerListenerAction
import app.data.ReleasePlayerAction

import pl.zalsavan.info.data.pojo.MediaElement

/**
 * retry and refresh are action objects that Listing stores and calls as plain () -> Unit
 * callbacks.
 */
class MediaListing(
    networkState: h0_2,
    pagedList: g_2,
    state: h0_2,
    refreshState: h0_2,
    retry: ReleasePlayerAction,
    refresh: ClearPlayerListenerAction
) : Listing<MediaElement>(pagedList, state, refreshState, retry, refresh)
