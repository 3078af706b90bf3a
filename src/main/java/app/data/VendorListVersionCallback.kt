/*
 * Publishes the vendor list version from the response to liveData. A successful response with a
 * body yields SUCCESS with that version. A failed status, a null body or a transport failure gives
 * ERROR with message "error" and code -1.
 */
package app.data

import androidx.lifecycle.MutableLiveData
import logging.Logger
import pl.zalsavan.info.data.pojo.cmp.VendorListVersionResponse
import app.util.Resource
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VendorListVersionCallback(private val liveData: MutableLiveData<Resource<Long?>>) : Callback<VendorListVersionResponse> {

    override fun onResponse(call: Call<VendorListVersionResponse>, response: Response<VendorListVersionResponse>) {
        val body = response.body()
        if (response.isSuccessful && body != null) {
            val version = body.version
            val resource = Resource<Long?>(Resource.Status.SUCCESS, version)
            liveData.value = resource
        } else {
            val resource = Resource<Long?>(Resource.Status.ERROR, "error", null, -1)
            liveData.value = resource
        }
    }

    override fun onFailure(call: Call<VendorListVersionResponse>, t: Throwable) {
        // The failure is logged in its string form before the error is published.
        Logger.log(t.toString())
        val resource = Resource<Long?>(Resource.Status.ERROR, "error", null, -1)
        liveData.value = resource
    }
}
