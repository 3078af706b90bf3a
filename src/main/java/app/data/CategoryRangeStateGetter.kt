/*
 * Shared one-argument function that returns a CategoryDataSource's rangeState; the private
 * constructor leaves INSTANCE as the only way to get one.
 */
package app.data

import app.category2.CategoryDataSource
import androidx.lifecycle.LiveData
import app.data.state.ListingState
import kotlin.jvm.internal.Lambda

class CategoryRangeStateGetter private constructor() : Lambda<LiveData<ListingState>>(1), (CategoryDataSource) -> LiveData<ListingState> {

    override fun invoke(it: CategoryDataSource): LiveData<ListingState> {
        return it.rangeState
    }

    companion object {
        @JvmField val INSTANCE = CategoryRangeStateGetter()
    }
}
