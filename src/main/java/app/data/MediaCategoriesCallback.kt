/*
 * Maps the category list response into a Resource holding a plain list of categories on liveData,
 * unwrapping the ListResponse items for both success and error.
 */
package app.data

import androidx.lifecycle.MutableLiveData
import app.network2.ApiResponseCallback
import app.util.Resource
import pl.zalsavan.info.data.pojo.ListResponse
import pl.zalsavan.info.data.pojo.MediaCategory
import pl.zalsavan.info.data.pojo.MediaCategoryType
import app.error2.ErrorHandler

class MediaCategoriesCallback(
    private val liveData: MutableLiveData<Resource<List<MediaCategory>>>,
    errorHandler: ErrorHandler
) : ApiResponseCallback<ListResponse<MediaCategory>>(errorHandler) {

    override fun onError(resource: Resource<ListResponse<MediaCategory>>) {
        // Errors keep whatever items came back, and a null message is turned into an empty string.
        val message = resource.message ?: ""
        val items = resource.data?.items
        val errorCode = resource.errorCode
        val errorResource = Resource<List<MediaCategory>>(
            Resource.Status.ERROR,
            message,
            items,
            errorCode
        )
        liveData.value = errorResource
    }

    override fun onSuccess(resource: Resource<ListResponse<MediaCategory>>) {
        // Drops categories of type UNRECOGNIZED. For example, three items with one unrecognised
        // publish two, and null data publishes null.
        val items = resource.data?.items?.filter { it.type != MediaCategoryType.UNRECOGNIZED }
        val successResource = Resource<List<MediaCategory>>(
            Resource.Status.SUCCESS,
            items
        )
        liveData.value = successResource
    }
}
