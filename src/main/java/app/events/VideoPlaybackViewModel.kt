/*
 * Supplies a cast-capable playback controller whose player events go to Gemius analytics, and
 * turns a video's details into the program metadata that analytics reports. createController
 * passes the consent source's getTcString as a function reference, so the controller reads the
 * string from that source rather than receiving a fixed copy. trackVideoView is meant to be called
 * for each video so that analytics.program describes the one being played. Live and on-demand
 * videos are told apart by the tokenizer's isLive flag, which sets the category, region, program
 * id, publish time and length.
 */
package app.events

import android.app.Application
import app.analytics.ProgramData
import app.drm.DrmSupportVerifier
import consent.TcStringSource
import app.player.CastPlaybackController
import app.player.PlayerParams
import app.playback.PlaybackViewModel
import gemius.GemiusAnalytics
import java.util.Date
import pl.zalsavan.info.data.pojo.video.Video

class VideoPlaybackViewModel(val application: Application, val analytics: GemiusAnalytics, val tcStringSource: TcStringSource) : PlaybackViewModel() {

    override fun createController(): CastPlaybackController {
        return CastPlaybackController(application, PlayerParams(application), DrmSupportVerifier(), tcStringSource::getTcString).apply {
            playerListener = analytics
            adEventListener = null
        }
    }
    fun trackVideoView(video: Video) {
        // Comparing with true makes a null isLive count as on-demand.
        val isLive = video.videoTokenizerData.isLive == true
        val id = video.videoDetail.id.toString()
        // Pipe characters become hyphens, e.g. "A|B" becomes "A-B".
        val title = video.videoDetail.title?.replace("|", "-")
        // For on-demand videos, null or empty breadcrumb titles are dropped and the rest joined
        // with "/", e.g. "Kraj", "", "Polityka" gives "Kraj/Polityka"; missing breadcrumbs give an
        // empty string.
        val category = if (isLive) "Telewizja na \u017cywo" else video.videoDetail.breadcrumbs?.mapNotNull { breadcrumb -> breadcrumb.title?.takeIf { it.isNotEmpty() } }?.joinToString("/") ?: ""
        val duration = Date().getTime().toString()
        val region = if (isLive) "NEWS CHANNEL" else null
        val programId = if (isLive) 2 else 1
        // Live entries use the current time in whole seconds, e.g. 1234567890123 ms gives
        // 1234567890.
        val publishAt = if (isLive) Date().time / 1000 else null
        val site = video.videoDetail.website?.title
        // Live streams report -1 instead of the tokenizer duration.
        val videoDuration = video.videoTokenizerData.let { if (it.isLive == true) -1L else it.duration }
        val program = ProgramData(
                id = id,
                title = title,
                category = category,
                site = site,
                duration = duration,
                region = region,
                programId = programId,
                publishedAt = publishAt,
                videoDuration = videoDuration,
                isLive = isLive
        )
        // Replaces any program set for an earlier video.
        analytics.program = program
    }
}
