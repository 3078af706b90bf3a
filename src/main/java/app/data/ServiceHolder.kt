/*
 * Fetches one article by id. getArticle returns LiveData that already holds LOADING, which
 * MediaElementCallback then overwrites with the outcome. Both fields must be set before the first
 * call.
 */
package app.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.error2.ErrorHandler
import app.util.Resource
import api.MediaApi
import pl.zalsavan.info.data.pojo.MediaElement

class ServiceHolder {

    lateinit var apiService: MediaApi

    lateinit var errorHandler: ErrorHandler

    fun getArticle(id: Long): LiveData<Resource<MediaElement>> {
        val liveData = MutableLiveData<Resource<MediaElement>>(Resource(Resource.Status.LOADING, null))
        apiService.getNews(id).enqueue(MediaElementCallback(liveData, errorHandler))
        return liveData
    }
}
