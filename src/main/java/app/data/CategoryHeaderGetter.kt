/*
 * Shared one-argument function that returns a CategoryDataSource's headerLiveData; the private
 * constructor leaves INSTANCE as the only way to get one.
 */
package app.data

import app.category2.CategoryDataSource
import androidx.lifecycle.LiveData
import kotlin.jvm.internal.Lambda
import pl.zalsavan.info.data.pojo.CategoryHeader

class CategoryHeaderGetter private constructor() : Lambda<LiveData<CategoryHeader>>(1), (CategoryDataSource) -> LiveData<CategoryHeader> {

    override fun invoke(it: CategoryDataSource): LiveData<CategoryHeader> {
        return it.headerLiveData
    }

    companion object {
        @JvmField val INSTANCE = CategoryHeaderGetter()
    }
}
