package app.data

import androidx.lifecycle.j0_2
import dh.a_2
import pl.zalsavan.info.data.networking.response.ApiResponse
import pl.zalsavan.info.data.pojo.GalleryDetails
import resource.Resource
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GalleryDetailsCallback(private val liveData: j0_2<Resource<GalleryDetails>>) : Callback<ApiResponse<GalleryDetails>> {

    override fun onResponse(call: Call<ApiResponse<GalleryDetails>>, response: Response<ApiResponse<GalleryDetails>>) {
        val body = response.body()
        // A missing body and an unsuccessful body produce the same generic error.
        if (body == null) {
            val resource = Resource<GalleryDetails>(Resource.Status.ERROR, "error", null, -1)
            liveData.k(resource)
        } else if (body.isSuccessfull()) {
            // Success may still carry null data.
            val data = body.data
            val resource = Resource<GalleryDetails>(Resource.Status.SUCCESS, data)
            liveData.k(resource)
        } else {
            val resource = Resource<GalleryDetails>(Resource.Status.ERROR, "error", null, -1)
            liveData.k(resource)
        }
    }

    override fun onFailure(call: Call<ApiResponse<GalleryDetails>>, t: Throwable) {
        a_2.a.b(t)
        val resource = Resource<GalleryDetails>(Resource.Status.ERROR, "error", null, -1)
        liveData.k(resource)
    }
}
