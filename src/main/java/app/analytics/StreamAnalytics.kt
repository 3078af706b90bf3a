/*
 * Sends Gemius stream player events for whichever program is currently set. The Player is built
 * once from string resources and bound to the application context. sendEvent reads the offset,
 * part and autoplay flag from StreamInfo and reports them under the current program's id.
 */
package app.analytics

import android.app.Application
import android.util.Log
import com.gemius.sdk.stream.EventProgramData
import com.gemius.sdk.stream.Player
import app.util.AppUtils
import net.ixsator.TagAttributes
import stream.StreamInfo
import pl.zalsavan.wilno.R

private const val TAG = "GemiusStreamAnalytics"

class StreamAnalytics(application: Application, callbacks: AppUtils) {
    val callbacks: AppUtils = callbacks
    val player: Player

    /**
     * While this is null, sendEvent drops every event without logging anything.
     */
    var currentProgram: StreamProgram? = null
    var decorators: List<TagAttributes> = emptyList()

    init {
        val scriptUrl = application.getString(R.string.gemius_stream_script_url)
        val scriptId = application.getString(R.string.gemius_stream_script_identifier)
        val playerId = application.getString(R.string.gemius_stream_player_id)

        player = Player(playerId, scriptUrl, scriptId, null)
        player.setContext(application)
    }

    fun sendEvent(type: Player.EventType, data: StreamInfo) {
        currentProgram?.let { program ->
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Sending Gemius event: ${type.name} program title: ${program.programData.name}")
            }
            val position = data.videoOffsetSec
            val eventData = EventProgramData().apply {
                setPartID(data.videoPart)
                setAutoPlay(data.isAutoPlay)
            }
            // The offset in seconds is passed as the position argument, next to the part and
            // autoplay data.
            player.programEvent(program.programId, position, type, eventData)
        }
    }
}
