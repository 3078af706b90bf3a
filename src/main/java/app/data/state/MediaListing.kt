/*
 * Specialises Listing for MediaElement, using a category invalidate action as refresh plus a retry
 * action; networkState is cast to LiveData<ListingState> for the base.
 */
package app.data.state

import androidx.lifecycle.LiveData

import app.data.RetryCategoryLoadAction
import app.data.InvalidateCategorySourceAction

import pl.zalsavan.info.data.pojo.MediaElement

class MediaListing(
    networkState: LiveData<*>,
    pagedList: LiveData<*>,
    state: LiveData<ListingState>,
    refreshState: LiveData<ListingState>,
    refresh: InvalidateCategorySourceAction,
    retry: RetryCategoryLoadAction
) : Listing<MediaElement>(pagedList, networkState as LiveData<ListingState>, refreshState, refresh, retry)
