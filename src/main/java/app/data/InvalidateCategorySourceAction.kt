/*
 * Invalidates the category data source the factory currently holds, if any; when none is set,
 * nothing happens.
 */
package app.data

import app.category2.CategoryDataSourceFactory
import kotlin.jvm.internal.Lambda

class InvalidateCategorySourceAction(private val holder: CategoryDataSourceFactory) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        val source = holder.sourceLiveData.value
        source?.invalidate()
    }
}
