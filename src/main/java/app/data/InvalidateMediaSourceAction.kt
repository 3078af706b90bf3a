/*
 * Invalidates the media paging source the factory currently holds; does nothing when none is set.
 */
package app.data

import kotlin.jvm.internal.Lambda
import paging.MediaPagingSourceFactory

class InvalidateMediaSourceAction(private val holder: MediaPagingSourceFactory) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        val source = holder.sourceLiveData.value
        source?.invalidate()
    }
}
