/*
 * Copies the results of a channel-list request into a LiveData that the caller observes, as either
 * a success or an error state.
 */
package app.data

import androidx.lifecycle.MutableLiveData
import epg.ChannelItem
import app.network2.ApiResponseCallback
import app.error2.ErrorHandler
import app.util.Resource
import app.util.Resource.Status.ERROR
import app.util.Resource.Status.SUCCESS

internal class VideoDetailsCallback(private val liveData: MutableLiveData<Resource<List<ChannelItem>>>, errorHandler: ErrorHandler): ApiResponseCallback<List<ChannelItem>>(errorHandler) {

    override fun onSuccess(resource: Resource<List<ChannelItem>>) { liveData.value = Resource<List<ChannelItem>>(SUCCESS, resource.data) }
    /**
     * A null message becomes an empty string, while any partial data and the error code are passed
     * on unchanged.
     */
    override fun onError(resource: Resource<List<ChannelItem>>) { liveData.value = Resource<List<ChannelItem>>(ERROR, resource.message ?: "", resource.data, resource.errorCode) }

}
