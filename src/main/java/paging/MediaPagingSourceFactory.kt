/*
 * Creates a new MediaPagingSource with a page size of 20 on each create() and posts it to
 * sourceLiveData, so observers can reach the current source's states and retry action.
 */
package paging

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import api.MediaApi
import pl.zalsavan.info.data.pojo.MediaElement

class MediaPagingSourceFactory(
    private val apiService: MediaApi
) : DataSource.Factory<Int, MediaElement>() {

    private val pageSize = 20

    val sourceLiveData = MutableLiveData<MediaPagingSource>()

    override fun create(): DataSource<Int, MediaElement> {
        val source = MediaPagingSource(apiService,pageSize)
        sourceLiveData.postValue(source)
        return source
    }
}
