/*
 * Loads video data from a URL supplied at call time, resolved against the base URL.
 */
package api

import pl.zalsavan.info.data.pojo.video.VideoData
import retrofit2.http.GET
import retrofit2.http.Url

interface VideoDataApi {
    @GET
    suspend fun getVideoData(@Url url: String): VideoData
}
