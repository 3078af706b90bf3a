/*
 * Shared function that returns a MediaPagingSource's loadAfterState, usable wherever a
 * (MediaPagingSource) -> LiveData is expected; the private constructor keeps INSTANCE as the only
 * instance.
 */
package app.data

import androidx.lifecycle.LiveData
import app.data.state.ListingState
import kotlin.jvm.internal.Lambda
import paging.MediaPagingSource

class MediaLoadAfterStateGetter private constructor() : Lambda<LiveData<ListingState>>(1), (MediaPagingSource) -> LiveData<ListingState> {

    override fun invoke(it: MediaPagingSource): LiveData<ListingState> {
        return it.loadAfterState
    }

    companion object {
        @JvmField val INSTANCE = MediaLoadAfterStateGetter()
    }
}
