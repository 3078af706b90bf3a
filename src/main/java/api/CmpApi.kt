/*
 * Declares two Retrofit GET calls on the same consent script, told apart only by their fixed query
 * values; callers must execute or enqueue the returned Call.
 */
package api

import pl.zalsavan.info.data.pojo.cmp.CMPConfigurationResponse
import pl.zalsavan.info.data.pojo.cmp.VendorListVersionResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface CmpApi {

    @GET("consent_api.php?consent=getPublicVendorListVersion&consentApiVersion=v2")
    fun getVendorListVersion(): Call<VendorListVersionResponse>

    @GET("consent_api.php?consent=getConfiguration&consentApiVersion=v2")
    fun getConfiguration(@Query("configurationName") configName: String): Call<List<CMPConfigurationResponse>>
}
