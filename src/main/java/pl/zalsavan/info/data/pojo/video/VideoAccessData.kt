/*
 * Moshi model of a video's access data: a required tokenizer URL and an optional VAST URL.
 */
package pl.zalsavan.info.data.pojo.video

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoAccessData(
    @Json(name = "tokenizer_url")
    val tokenizerUrl: String,
    @Json(name = "vast_url")
    val vastUrl: String?
)
