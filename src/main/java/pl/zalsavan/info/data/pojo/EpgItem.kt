package pl.zalsavan.info.data.pojo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A single programme guide (EPG) entry */
@JsonClass(generateAdapter = true)
data class EpgItem(
    @Json(name = "_id") var id: Long,
    @Json(name = "title") var title: String?,
    @Json(name = "type") var type: String?,
    @Json(name = "current") var isCurrent: Boolean,
    @Json(name = "broadcast_start_ts") var startTimeMs: Long?,
    @Json(name = "broadcast_end_ts") var endTimeMs: Long?,
    @Json(name = "broadcast_start_time") var startTime: String?,
    @Json(name = "broadcast_end_time") var endTime: String?
)
