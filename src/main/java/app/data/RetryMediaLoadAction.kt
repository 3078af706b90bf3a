/*
 * Runs the current source's pending retryAction at most once, clearing it before the call so that
 * a repeat call does nothing.
 */
package app.data

import kotlin.jvm.internal.Lambda
import paging.MediaPagingSourceFactory

class RetryMediaLoadAction(private val holder: MediaPagingSourceFactory) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        val source = holder.sourceLiveData.value
        val action = source?.retryAction
        source?.retryAction = null
        action?.invoke()
    }
}
