// Stand-in for the Google Cast media types (not served here): the builders a Cast load request is made with. There is
// no Cast device, so nothing reads what they are given.
package com.google.android.gms.cast

import com.google.android.gms.common.images.WebImage
import org.json.JSONObject

class MediaInfo private constructor() {
    class Builder(contentId: String?) {
        fun setContentType(type: String?) = this
        fun setMetadata(metadata: MediaMetadata?) = this
        fun setStreamType(type: Int) = this
        fun setHlsVideoSegmentFormat(format: String?) = this
        fun setMediaTracks(tracks: List<MediaTrack>?) = this
        fun setCustomData(data: JSONObject?) = this
        fun build() = MediaInfo()
    }

    companion object {
        const val STREAM_TYPE_BUFFERED = 1
        const val STREAM_TYPE_LIVE = 2
    }
}

class MediaMetadata(mediaType: Int) {
    fun putString(key: String, value: String?) {}
    fun addImage(image: WebImage) {}

    companion object {
        const val MEDIA_TYPE_MOVIE = 1
        const val KEY_TITLE = "title"
        const val KEY_SUBTITLE = "subtitle"
    }
}

class MediaTrack private constructor() {
    class Builder(id: Long, type: Int) {
        fun setContentType(type: String?) = this
        fun setContentId(id: String?) = this
        fun setLanguage(language: String?) = this
        fun setSubtype(subtype: Int) = this
        fun build() = MediaTrack()
    }

    companion object {
        const val TYPE_TEXT = 1
        const val SUBTYPE_SUBTITLES = 1
    }
}

class MediaQueueData private constructor()

class MediaLoadRequestData private constructor() {
    class Builder {
        fun setMediaInfo(info: MediaInfo?) = this
        fun setQueueData(data: MediaQueueData?) = this
        fun setCurrentTime(time: Long) = this
        fun build() = MediaLoadRequestData()
    }
}
