/*
 * Load task that fetches the live EPG channel list through the repository's API and error handler.
 * Only a success delivers a result, passing the response data, which may be null, to setResult.
 */
package app.data

import app.network2.ApiResponseCallback
import app.util.Resource
import tasks.LoadTask
import epg.ChannelItem

class MediaListLoadTask(
    id: Long,
    private val source: VideoRepository
) : LoadTask<List<ChannelItem>>(id) {

    override fun loadData() {
        val call = source.apiService.getLiveEpg()
        val callback = object : ApiResponseCallback<List<ChannelItem>>(source.errorHandler) {

            override fun onSuccess(resource: Resource<List<ChannelItem>>) {
                setResult(resource.data)
            }

            override fun onError(resource: Resource<List<ChannelItem>>) {

            }
        }
        call.enqueue(callback)
    }
}
