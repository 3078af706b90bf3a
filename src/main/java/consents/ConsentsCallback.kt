/*
 * Retrofit callback that compares the served vendor-list version with the one in CmpStorage and
 * posts the outcome into the given LiveData.
 */
package consents

import androidx.lifecycle.MutableLiveData
import app.util.Resource
import consent2.CmpStorage
import logging.Logger
import pl.zalsavan.info.data.pojo.cmp.VendorListVersionResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** The splash's vendor-list check: true when the served version equals the stored one. */
class ConsentsCallback(
    private val liveData: MutableLiveData<Resource<Boolean>>,
    private val cmpStorage: CmpStorage
) : Callback<VendorListVersionResponse> {

    override fun onResponse(call: Call<VendorListVersionResponse>, response: Response<VendorListVersionResponse>) {
        val body = response.body()
        if (response.isSuccessful && body != null) {
            // With nothing stored, -1 is compared, so a served version of 42 yields false. A
            // stored 42 and a served 42 yield true.
            val stored = cmpStorage.preferences.getLong(CmpStorage.KEY_VENDOR_LIST_VERSION, -1L)
            liveData.value = Resource(Resource.Status.SUCCESS, body.version == stored)
        } else {
            // A non-2xx status or an empty body is reported the same way as a network failure,
            // with code -1.
            liveData.value = Resource(Resource.Status.ERROR, "error", null, -1)
        }
    }

    override fun onFailure(call: Call<VendorListVersionResponse>, t: Throwable) {
        Logger.log(t.toString())
        liveData.value = Resource(Resource.Status.ERROR, "error", null, -1)
    }
}
