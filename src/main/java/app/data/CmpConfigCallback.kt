/*
 * Turns the consent configuration response into the consent form URL and publishes it through
 * liveData. On success it takes formUrl from the first list entry and adds the stored TC string if
 * there is one, then the app and showRejectAll parameters. A failed, empty or null response and
 * any transport failure all publish the same ERROR resource.
 */
package app.data

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import logging.Logger
import pl.zalsavan.info.data.pojo.cmp.CMPConfigurationResponse
import app.util.Resource
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CmpConfigCallback(
    private val liveData: MutableLiveData<Resource<String>>,
    private val dependencies: CmpDependencies,
    private val showRejectAll: Boolean
) : Callback<List<CMPConfigurationResponse>> {

    override fun onResponse(call: Call<List<CMPConfigurationResponse>>, response: Response<List<CMPConfigurationResponse>>) {
        val body = response.body()
        // Only the first entry is used; a null or empty list yields null and so leads to the error
        // branch.
        val configurationResponse = if (body?.isNotEmpty() == true) body[0] else null
        if (response.isSuccessful && configurationResponse != null) {
            val uri = Uri.parse(configurationResponse.formUrl)
            val cmpStorage = dependencies.cmpStorage
            val tcString = cmpStorage.preferences.getString("KEY_TC_STRING", null)
            val webUri = uri.buildUpon()
            if (!tcString.isNullOrEmpty()) {
                webUri.appendQueryParameter("tcstring", tcString)
            }
            // With no stored string and showRejectAll true, the form URL gains
            // app=android&showRejectAll=true after any query it already had.
            val url = webUri
                .appendQueryParameter("app", "android")
                .appendQueryParameter("showRejectAll", showRejectAll.toString())
                .build()
                .toString()
            val resource = Resource<String>(Resource.Status.SUCCESS, url)
            liveData.value = resource
        } else {
            val resource = Resource<String>(Resource.Status.ERROR, "error", null, -1)
            liveData.value = resource
        }
    }

    override fun onFailure(call: Call<List<CMPConfigurationResponse>>, t: Throwable) {
        Logger.log(t.toString())
        val resource = Resource<String>(Resource.Status.ERROR, "error", null, -1)
        liveData.value = resource
    }
}
