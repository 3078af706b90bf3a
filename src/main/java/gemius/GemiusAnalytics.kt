/*
 * Translates player callbacks into stream analytics events sent through a StreamAnalytics sender.
 * Every callback turns its playback event into a StreamInfo and sends the matching player event
 * type. First play also registers the current program with the sender's player before it sends
 * PLAY. The program set from outside decides both what gets registered and whether progress is
 * reported as wall-clock time.
 */
package gemius

import app.analytics.StreamAnalytics
import app.analytics.StreamProgram
import android.app.Application
import com.gemius.sdk.stream.Player
import logging.Logger as DebugLog
import media.PlaybackProgress as PlaybackEvent
import app.analytics.ProgramData as ProgramMetadata
import stream.StreamData
import stream.StreamInfo
import net.ixsator.TagAttributes
import tracking.AnalyticsListener
import app.util.AppUtils
import java.util.Date

class GemiusAnalytics(application: Application) : AnalyticsListener  {
    /**
     * Holds the registered program, its decorators and the player proxy, which firstPlayEvent
     * reads and replaces.
     */
    private val sender = StreamAnalytics(application, AppUtils())
    /**
     * Set from outside and read by firstPlayEvent and by toEventData for the live check.
     */
    var currentProgram: ProgramMetadata? = null

    /** The program VideoPlaybackViewModel.trackVideoView hands over. */
    var program: ProgramMetadata?
        get() = currentProgram
        set(value) { currentProgram = value }

    override fun closeEvent(event: PlaybackEvent) {
        DebugLog.log("closeEvent")
        val eventData = event.toEventData()
        sender.sendEvent(Player.EventType.CLOSE, eventData)

        // The sender's program is cleared only when callbacks is non-null, so a later
        // firstPlayEvent registers the program afresh.
        sender.callbacks ?: return
        sender.currentProgram = null
    }

    override fun bufferEvent(event: PlaybackEvent) {
        DebugLog.log("bufferEvent")
        val eventData = event.toEventData()
        sender.sendEvent(Player.EventType.BUFFER, eventData)
    }

    override fun completeEvent(event: PlaybackEvent) {
        DebugLog.log("completeEvent")
        val eventData = event.toEventData()
        sender.sendEvent(Player.EventType.COMPLETE, eventData)
    }

    override fun pauseEvent(event: PlaybackEvent) {
        DebugLog.log("pauseEvent")
        val eventData = event.toEventData()
        sender.sendEvent(Player.EventType.PAUSE, eventData)
    }

    override fun seekEvent(event: PlaybackEvent) {
        DebugLog.log("seekEvent")
        val eventData = event.toEventData()
        sender.sendEvent(Player.EventType.SEEK, eventData)
    }

    override fun firstPlayEvent(event: PlaybackEvent) {
        DebugLog.log("firstPlayEvent")
        // Without a current program, only PLAY is sent and nothing is registered.
        currentProgram?.let {
            val progData = StreamData().apply {
                url = it.id
                duration = it.videoDuration
                title = it.title
                series = it.site
                typology = it.category
            }

            val decorators = arrayOf<TagAttributes>(GemiusProgramParams(it))
            sender.decorators = decorators.toList()
            // This local shadows the property: it is the program the sender already holds, not the
            // metadata.
            val currentProgram = sender.currentProgram
            val playerProxy = sender.player

            if (currentProgram == null) {
                val newProgram = StreamProgram.ProgramFactory.create(progData, sender.decorators)
                sender.currentProgram = newProgram
                playerProxy.newProgram(newProgram.programId, newProgram.programData)
            }

            // Registers again when the held programId differs from the metadata id. The two
            // branches never both fire, because this one needs the held program read before any
            // replacement.
            if (currentProgram != null && currentProgram.programId != it.id) {
                val newProgram = StreamProgram.ProgramFactory.create(progData, sender.decorators)
                sender.currentProgram = newProgram
                playerProxy.newProgram(newProgram.programId, newProgram.programData)
            }

        }

        val eventData = event.toEventData()
        sender.sendEvent(Player.EventType.PLAY, eventData)

    }

    override fun playEvent(event: PlaybackEvent) {
        DebugLog.log("playEvent")
        val eventData = event.toEventData()
        sender.sendEvent(Player.EventType.PLAY, eventData)
    }

    private fun PlaybackEvent.toEventData(): StreamInfo {
        // When the program is live, progress is wall-clock epoch seconds, for example
        // 1700000000123 ms becomes 1700000000.
        val isLive = currentProgram?.isLive
        val progress = if (isLive == true) ((Date().time) / 1000).toInt()
        else this.progress

        return StreamInfo(progress, itemId, isAutoPlay)
    }
}
