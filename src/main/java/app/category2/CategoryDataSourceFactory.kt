/*
 * Each create() call builds a fresh CategoryDataSource for the fixed category with a page size of
 * 20. The factory publishes that source through sourceLiveData, so observers can reach its state
 * LiveData and retryAction. Because postValue delivers later, the source may already be loading
 * before observers receive it.
 */
package app.category2

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import api.MediaApi
import pl.zalsavan.info.data.pojo.MediaElement

class CategoryDataSourceFactory(
    private val apiService: MediaApi,
    private val categoryId: Long
) : DataSource.Factory<Int, MediaElement>() {

    private val pageSize = 20
    val sourceLiveData = MutableLiveData<CategoryDataSource>()

    override fun create(): DataSource<Int, MediaElement> {
        val source =
            CategoryDataSource(
                apiService = apiService,
                categoryId = categoryId,
                pageSize = pageSize
            )
        sourceLiveData.postValue(source)
        return source
    }
}
