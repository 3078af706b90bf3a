// Stand-in for the Gemius stream SDK (not served here): programs and player events are kept in Player's lists,
// nothing is sent.
package com.gemius.sdk.stream

import android.content.Context

class PlayerData

class ProgramData {
    enum class ProgramType { VIDEO }

    var name: String? = null
    var duration: Int? = null
    var programType: ProgramType? = null
    var typology: String? = null
    var series: String? = null
    val customParameters = mutableMapOf<String?, String?>()

    fun addCustomParameter(name: String?, value: String?) {
        customParameters[name] = value
    }
}

class EventProgramData {
    var part: Int? = null
        private set
    var autoPlayEnabled: Boolean? = null
        private set

    fun setPartID(partId: Int?) {
        part = partId
    }

    fun setAutoPlay(enabled: Boolean?) {
        autoPlayEnabled = enabled
    }
}

class Player(val playerId: String?, val host: String?, val scriptId: String?, playerData: PlayerData?) {
    enum class EventType { PLAY, PAUSE, BUFFER, SEEK, COMPLETE, CLOSE }

    class Event(val programId: String?, val offsetSec: Int?, val type: EventType, val data: EventProgramData?)

    fun setContext(context: Context) {}

    fun newProgram(programId: String?, data: ProgramData) {
        programs.add(programId to data)
    }

    fun programEvent(programId: String?, offsetSec: Int?, type: EventType, data: EventProgramData?) {
        events.add(Event(programId, offsetSec, type, data))
    }

    companion object {
        /** Every newProgram call of every player, in order. */
        @JvmField
        val programs = mutableListOf<Pair<String?, ProgramData>>()

        /** Every programEvent call of every player, in order. */
        @JvmField
        val events = mutableListOf<Event>()
    }
}
