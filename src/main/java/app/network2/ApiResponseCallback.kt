/*
 * Turns Retrofit results for ApiResponse-wrapped bodies into a call to either onSuccess or
 * onError, each given a Resource. Only an HTTP success whose body reports success yields SUCCESS
 * with the body's data. Every other case yields ERROR, with a message from the ErrorHandler and a
 * code.
 */
package app.network2

import app.error2.ErrorHandler
import app.util.Resource
import pl.zalsavan.info.data.networking.response.ApiResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class ApiResponseCallback<T>(private val errorMessageHandler : ErrorHandler) :
    Callback<ApiResponse<T>> {

    override fun onResponse(call: Call<ApiResponse<T>>, response: Response<ApiResponse<T>>) {

        if (response.isSuccessful) {
            val callResponse = response.body()
            if (callResponse?.isSuccessfull() == true) {
                onSuccess(Resource(Resource.Status.SUCCESS, callResponse.data))
            } else {
                // A missing body or a missing error code falls back to 500. For example, a 200
                // response with a null body is reported with code 500.
                val code = callResponse?.error?.code ?: 500
                onError(Resource(Resource.Status.ERROR, errorMessageHandler.defaultMessage(), callResponse?.data, code))
            }
        } else {
            onError(Resource(Resource.Status.ERROR, errorMessageHandler.messageForResponse(response),
                null, response.code()))
        }
    }

    override fun onFailure(call: Call<ApiResponse<T>>, throwable: Throwable) {
        throwable.printStackTrace()
        throwable.printStackTrace()

        // A failure with no HTTP response uses code -1, which differs from any HTTP status.
        onError(Resource(Resource.Status.ERROR, errorMessageHandler.messageFor(throwable), null, -1))
    }

    abstract fun onSuccess(response: Resource<T>)

    abstract fun onError(response: Resource<T>)
}
