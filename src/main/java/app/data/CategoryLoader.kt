/*
 * Starts a category request and returns LiveData that reports LOADING until
 * MediaCategoriesCallback posts the outcome. Both lateinit fields must be set before load is
 * called.
 */
package app.data

import androidx.lifecycle.MutableLiveData
import app.util.Resource
import pl.zalsavan.info.data.pojo.MediaCategory
import app.error2.ErrorHandler
import api.MediaApi

class CategoryLoader {

    lateinit var apiService: MediaApi

    lateinit var errorHandler: ErrorHandler

    fun load(): MutableLiveData<Resource<List<MediaCategory>>> {
        val liveData = MutableLiveData<Resource<List<MediaCategory>>>()
        // Setting the value directly, rather than posting it, means load must run on the main
        // thread.
        liveData.value = Resource<List<MediaCategory>>(Resource.Status.LOADING, null)
        val call = apiService.getCategories()
        call.enqueue(MediaCategoriesCallback(liveData, errorHandler))
        return liveData
    }
}
