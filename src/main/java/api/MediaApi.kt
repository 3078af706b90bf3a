/*
 * Describes the media backend as a Retrofit interface whose responses are wrapped in ApiResponse.
 * Most endpoints return a Call that the caller must execute or enqueue itself. The two detail
 * endpoints are suspend functions, so they must run inside a coroutine and hand back the parsed
 * body directly. Paged lists take page and limit as query parameters.
 */
package api

import epg.ChannelItem
import pl.zalsavan.info.data.networking.response.ApiResponse
import pl.zalsavan.info.data.pojo.CategoryItemsListResponse
import pl.zalsavan.info.data.pojo.GalleryDetails
import pl.zalsavan.info.data.pojo.ListResponse
import pl.zalsavan.info.data.pojo.MediaCategory
import pl.zalsavan.info.data.pojo.MediaElement
import pl.zalsavan.info.data.pojo.elections.ElectionsResultsResponse
import pl.zalsavan.info.data.pojo.video.VideoDetail
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface MediaApi {

    @GET("news")
    fun getNews(@Query("id") id: Long): Call<ApiResponse<MediaElement>>

    @GET("videos")
    fun getVideos(
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): Call<ApiResponse<ListResponse<MediaElement>>>

    @GET("categories")
    fun getCategories(): Call<ApiResponse<ListResponse<MediaCategory>>>

    /**
     * The request takes a category id plus page and limit, and the result uses its own response
     * type rather than ListResponse.
     */
    @GET("category")
    fun getCategoryItems(
        @Query("id") id: Long,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): Call<ApiResponse<CategoryItemsListResponse>>

    @GET("img-gallery")
    fun getGalleryDetails(@Query("id") id: Long): Call<ApiResponse<GalleryDetails>>

    @GET("election")
    fun getElection(): Call<ApiResponse<ElectionsResultsResponse>>

    @GET("live-epg")
    fun getLiveEpg(): Call<ApiResponse<List<ChannelItem>>>

    @GET("video/detail")
    suspend fun getVideoDetail(@Query("id") id: Long): ApiResponse<VideoDetail>

    @GET("live/detail")
    suspend fun getLiveVideoDetail(): ApiResponse<VideoDetail>
}
