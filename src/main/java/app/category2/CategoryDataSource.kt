/*
 * Loads one category's media items from MediaApi page by page, using page numbers as Paging keys.
 * The first load asks for page 1 and also posts the category header, and each later load asks for
 * the key handed back by the previous load. Every outcome is posted to LiveData: initialState
 * covers the first page and rangeState covers later pages. On failure, retryAction keeps a lambda
 * that repeats the same load with the same params and callback, so invoking it re-sends the
 * request and the result goes to the original Paging callback.
 */
package app.category2

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import retrofit2.Call
import retrofit2.Response
import retrofit2.Callback
import api.MediaApi
import app.data.state.ListingState
import pl.zalsavan.info.data.networking.response.ApiResponse
import pl.zalsavan.info.data.pojo.CategoryHeader
import pl.zalsavan.info.data.pojo.CategoryItemsListResponse
import pl.zalsavan.info.data.pojo.MediaElement

class CategoryDataSource(
    private val apiService: MediaApi,
    private val pageSize: Int,
    private val categoryId: Long
) : PageKeyedDataSource<Int, MediaElement>() {

    /**
     * Set only by failure branches, and it keeps the last failed load. A later success does not
     * replace it.
     */
    var retryAction: (() -> Any)? = null
    /**
     * Posted only from the first page's response, and it may carry null when that response has no
     * data.
     */
    val headerLiveData = MutableLiveData<CategoryHeader>()
    val initialState = MutableLiveData<ListingState>()
    val rangeState = MutableLiveData<ListingState>()

    /**
     * Left empty, so no page before the first one is ever loaded and keys only move forward.
     */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, MediaElement>) {

    }

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, MediaElement>) {
        initialState.postValue(ListingState.LOADING)
        // Clears any earlier range status while the first page is loading.
        rangeState.postValue(null)

        val request = apiService.getCategoryItems(categoryId, 1, pageSize)

        request.enqueue(object : Callback<ApiResponse<CategoryItemsListResponse>> {
            override fun onFailure(call: Call<ApiResponse<CategoryItemsListResponse>>, t: Throwable) {
                initialState.postValue(ListingState.Factory.failed("CONNECTION ERROR"))
                retryAction = { loadInitial(params, callback) }
            }

            override fun onResponse(call: Call<ApiResponse<CategoryItemsListResponse>>, response: Response<ApiResponse<CategoryItemsListResponse>>) {
                val data = response.body()
                // A null body is checked before the HTTP status, so a response without a body
                // reports "BODY RESPONSE IS NULL" even when its status is an error.
                when {
                    data == null -> {
                        initialState.postValue(ListingState.Factory.failed("BODY RESPONSE IS NULL"))
                        retryAction = { loadInitial(params, callback) }
                    }
                    !response.raw().isSuccessful -> {
                        initialState.postValue(ListingState.Factory.failed("HTTP ERROR"))
                        retryAction = { loadInitial(params, callback) }
                    }
                    data.isSuccessfull() -> {
                        val items = mutableListOf<MediaElement>()
                        items.addAll(data.data?.items ?: emptyList())

                        headerLiveData.postValue(data.data?.header)
                        initialState.postValue(ListingState.SUCCESS)
                        // With 20 items the next key is 2, so loadAfter asks for page 2. An empty
                        // first page gives a null next key, and Paging then never calls loadAfter.
                        callback.onResult(items, null, if (items.isEmpty()) null else 2)
                    }
                    else -> {
                        initialState.postValue(ListingState.Factory.failed("API ERROR"))
                        retryAction = { loadInitial(params, callback) }
                    }
                }
            }
        })
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, MediaElement>) {
        rangeState.postValue(ListingState.LOADING)

        // params.key is the page number returned by the previous load, for example 2 after the
        // first page.
        val request = apiService.getCategoryItems(categoryId, params.key, pageSize)

        request.enqueue(object : Callback<ApiResponse<CategoryItemsListResponse>> {
            override fun onFailure(call: Call<ApiResponse<CategoryItemsListResponse>>, t: Throwable) {
                rangeState.postValue(ListingState.Factory.failed("CONNECTION ERROR"))
                retryAction = { loadAfter(params, callback) }
            }

            override fun onResponse(call: Call<ApiResponse<CategoryItemsListResponse>>, response: Response<ApiResponse<CategoryItemsListResponse>>) {
                val body = response.body()
                // A missing body (2xx) or a 404 marks the end of the list; other HTTP errors fail below.
                if (response.raw().code == 404 || body == null && response.isSuccessful) {
                    // Because && binds tighter than ||, a 404 ends the list whatever its body is.
                    // The null next key stops further loadAfter calls.
                    callback.onResult(emptyList(), null)
                    rangeState.postValue(ListingState.SUCCESS)
                } else {
                    when {
                        // Reached by HTTP errors other than 404.
                        !response.raw().isSuccessful -> {
                            rangeState.postValue(ListingState.Factory.failed("HTTP ERROR"))
                            retryAction = { loadAfter(params, callback) }
                        }
                        body != null && body.isSuccessfull() -> {
                            val items = mutableListOf<MediaElement>()
                            items.addAll(body.data?.items ?: emptyList())

                            rangeState.postValue(ListingState.SUCCESS)
                            // A full page 3 yields key 4, while an empty page yields null and ends
                            // paging.
                            callback.onResult(items, if (items.isEmpty()) null else params.key + 1)
                        }
                        else -> {
                            rangeState.postValue(ListingState.Factory.failed("API ERROR"))
                            retryAction = { loadAfter(params, callback) }
                        }
                    }
                }
            }
        })
    }
}
