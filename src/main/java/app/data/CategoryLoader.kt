package app.data

import androidx.lifecycle.j0_2
import resource.Resource
import pl.zalsavan.info.data.pojo.MediaCategory
import errors.ErrorHandler
import api.MediaApi

class CategoryLoader {

    lateinit var apiService: MediaApi

    lateinit var defaultErrorHandler: ErrorHandler

    /**
     * Both lateinit fields must be set before calling, or this throws.
     */
    fun load(): j0_2<Resource<List<MediaCategory>>> {
        val liveData = j0_2<Resource<List<MediaCategory>>>()
        // LOADING is posted before the request so observers see it first.
        liveData.k(Resource<List<MediaCategory>>(Resource.Status.LOADING, null))
        val call = apiService.getCategories()
        call.enqueue(MediaCategoriesCallback(liveData, defaultErrorHandler))
        return liveData
    }
}
