/*
 * Runs the current source's pending retryAction at most once. The action is cleared before it is
 * invoked, so a repeat call with no new action does nothing.
 */
package app.data

import app.category2.CategoryDataSourceFactory
import kotlin.jvm.internal.Lambda

class RetryCategoryLoadAction(private val holder: CategoryDataSourceFactory) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        val source = holder.sourceLiveData.value
        val action = source?.retryAction
        source?.retryAction = null
        action?.invoke()
    }
}
