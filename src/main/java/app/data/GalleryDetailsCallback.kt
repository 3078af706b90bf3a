/*
 * Turns the gallery details response into a Resource on liveData, checking the API's own success
 * flag in the body rather than the HTTP status. A missing body, a body flagged unsuccessful and a
 * transport failure all publish ERROR with message "error", no data and code -1.
 */
package app.data

import androidx.lifecycle.MutableLiveData
import logging.Logger
import pl.zalsavan.info.data.networking.response.ApiResponse
import pl.zalsavan.info.data.pojo.GalleryDetails
import app.util.Resource
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GalleryDetailsCallback(private val liveData: MutableLiveData<Resource<GalleryDetails>>) : Callback<ApiResponse<GalleryDetails>> {

    override fun onResponse(call: Call<ApiResponse<GalleryDetails>>, response: Response<ApiResponse<GalleryDetails>>) {
        val body = response.body()
        // Retrofit leaves the body null for non-2xx responses, so those responses end up here too.
        if (body == null) {
            val resource = Resource<GalleryDetails>(Resource.Status.ERROR, "error", null, -1)
            liveData.value = resource
        } else if (body.isSuccessfull()) {
            val data = body.data
            val resource = Resource<GalleryDetails>(Resource.Status.SUCCESS, data)
            liveData.value = resource
        } else {
            val resource = Resource<GalleryDetails>(Resource.Status.ERROR, "error", null, -1)
            liveData.value = resource
        }
    }

    override fun onFailure(call: Call<ApiResponse<GalleryDetails>>, t: Throwable) {
        Logger.log(t.toString())
        val resource = Resource<GalleryDetails>(Resource.Status.ERROR, "error", null, -1)
        liveData.value = resource
    }
}
