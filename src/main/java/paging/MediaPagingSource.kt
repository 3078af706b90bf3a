/*
 * Loads media elements page by page from MediaApi.getVideos for a PageKeyedDataSource, using
 * 1-based page numbers as keys and appending forward only. Initial loads and append loads each
 * post LOADING, then SUCCESS or a failed state, each on its own LiveData. Observers can therefore
 * tell first-load progress from load-more progress. Every failure stores a retryAction that
 * repeats the same load with the same params and callback.
 */
package paging

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import api.MediaApi
import pl.zalsavan.info.data.networking.response.ApiResponse
import pl.zalsavan.info.data.pojo.ListResponse
import pl.zalsavan.info.data.pojo.MediaElement
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.data.state.ListingState

class MediaPagingSource(
    private val apiService: MediaApi,
    private val pageSize: Int
) : PageKeyedDataSource<Int, MediaElement>() {

    // Repeats the load that last failed
    var retryAction: (() -> Any)? = null

    /**
     * Status of the first page load; loadAfterState tracks appends.
     */
    val initialState = MutableLiveData<ListingState>()
    val loadAfterState = MutableLiveData<ListingState>()

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, MediaElement>
    ) {
        initialState.postValue(ListingState.LOADING)
        // Clears any append status left from an earlier list, since a fresh initial load starts
        // over.
        loadAfterState.postValue(null)

        // Always requests page 1 with the factory's page size, whatever the params ask for.
        apiService.getVideos(1, pageSize)
            .enqueue(object : Callback<ApiResponse<ListResponse<MediaElement>>> {

                override fun onFailure(
                    call: Call<ApiResponse<ListResponse<MediaElement>>>,
                    t: Throwable
                ) {
                    initialState.postValue(ListingState.failed("CONNECTION ERROR"))
                    retryAction = { loadInitial(params, callback) }
                }

                override fun onResponse(
                    call: Call<ApiResponse<ListResponse<MediaElement>>>,
                    response: Response<ApiResponse<ListResponse<MediaElement>>>
                ) {
                    val responseBody = response.body()

                    // The checks run in order: null body, then HTTP status, then the API's own
                    // success flag. Retrofit's body() is null for non-2xx responses, so an HTTP
                    // error usually lands in the first branch.
                    when {
                        responseBody == null -> {
                            initialState.postValue(ListingState.failed("BODY RESPONSE IS NULL"))
                            retryAction = { loadInitial(params, callback) }
                        }
                        !response.raw().isSuccessful -> {
                            initialState.postValue(ListingState.failed("HTTP ERROR"))
                            retryAction = { loadInitial(params, callback) }
                        }
                        !responseBody.isSuccessfull() -> {
                            initialState.postValue(ListingState.failed("API ERROR"))
                            retryAction = { loadInitial(params, callback) }
                        }
                        else -> {
                            val items: MutableList<MediaElement> = mutableListOf()

                            // A null data object or a null item list gives an empty page rather
                            // than a failure.
                            val responseItems = responseBody.data?.items

                            responseItems?.let {
                                items.addAll(it)
                            }

                            initialState.postValue(ListingState.SUCCESS)
                            // There is no previous key. The next key is 2 unless the first page
                            // came back empty; zero items give null and stop paging.
                            callback.onResult(
                                items,
                                null,
                                if (items.isEmpty()) null else 2
                            )
                        }
                    }
                }
            })
    }

    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, MediaElement>
    ) {

    }

    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, MediaElement>
    ) {
        // Unlike loadInitial, this does not reset the other state first; LOADING simply replaces
        // the last append status.
        loadAfterState.postValue(ListingState.LOADING)

        // params.key is the page number returned by the previous onResult, for example 2 after the
        // first page.
        apiService.getVideos(params.key, pageSize)
            .enqueue(object : Callback<ApiResponse<ListResponse<MediaElement>>> {

                override fun onFailure(
                    call: Call<ApiResponse<ListResponse<MediaElement>>>,
                    t: Throwable
                ) {
                    loadAfterState.postValue(ListingState.failed("CONNECTION ERROR"))
                    retryAction = { loadAfter(params, callback) }
                }

                override fun onResponse(
                    call: Call<ApiResponse<ListResponse<MediaElement>>>,
                    response: Response<ApiResponse<ListResponse<MediaElement>>>
                ) {
                    val responseBody = response.body()

                    when {
                        // A 404, or a null body on success, means the end of the list, not an
                        // error. An empty result with no next key stops further appends.
                        response.raw().code == 404 || responseBody == null && response.raw().isSuccessful -> {
                            callback.onResult(emptyList(), null)
                            loadAfterState.postValue(ListingState.SUCCESS)
                        }
                        // Any other non-2xx code ends up here, since a 404 was already treated as
                        // the end of the list.
                        !response.raw().isSuccessful -> {
                            loadAfterState.postValue(ListingState.failed("HTTP ERROR"))
                            retryAction = { loadAfter(params, callback) }
                        }
                        // An HTTP success whose body reports failure through isSuccessfull()
                        // counts as an API error.
                        responseBody == null || !responseBody.isSuccessfull() -> {
                            loadAfterState.postValue(ListingState.failed("API ERROR"))
                            retryAction = { loadAfter(params, callback) }
                        }
                        else -> {
                            val items: MutableList<MediaElement> = mutableListOf()

                            val responseItems = responseBody.data?.items

                            responseItems?.let {
                                items.addAll(it)
                            }

                            loadAfterState.postValue(ListingState.SUCCESS)
                            // Any non-empty page, even a short one, leads to the next page number;
                            // for example, page 2 gives key 3. An empty page gives null and ends
                            // appends.
                            callback.onResult(
                                items,
                                if (items.isNotEmpty()) params.key + 1 else null
                            )
                        }
                    }
                }
            })
    }
}
