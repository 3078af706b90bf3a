/*
 * Builds a Gemius ProgramData from StreamData and decorator attributes, then wraps it with the
 * stream URL as the program id. Null text fields become empty strings and the type is always
 * VIDEO. Every attribute of every decorator is added as a custom parameter. The parameter map
 * below is built only for the debug log.
 */
package app.analytics

import android.util.Log
import com.gemius.sdk.stream.ProgramData
import stream.StreamData
import net.ixsator.TagAttributes

private const val TAG = "GemiusStreamAnalytics"

/**
 * programId is the stream URL's string form, so two streams with the same URL share an id.
 */
class StreamProgram(val programId: String, val programData: ProgramData) {
    object ProgramFactory {
        fun create(streamData: StreamData, extraDecorators: List<TagAttributes>) =
            ProgramData().apply {
                name = streamData.title.orEmpty()
                // A missing duration gives zero. A value that isn't numeric throws
                // NumberFormatException.
                duration = streamData.duration?.toInt() ?: 0
                programType = ProgramData.ProgramType.VIDEO
                typology = streamData.typology.orEmpty()
                series = streamData.series.orEmpty()

                // Decorators are walked in list order, and each name/value pair of a decorator is
                // passed on unchanged.
                extraDecorators.forEach { decorator ->
                    decorator.attributes.forEach { (name, value) ->
                        addCustomParameter(name, value)
                    }
                }
            }.let { program ->
                val params = mapOf(
                    "_SC" to streamData.url.toString(),
                    "_SCT" to program.name,
                    "_SCD" to program.duration,
                    "_SCTE" to program.programType.toString().lowercase(),
                    "_SCTY" to program.typology,
                    "_SCS" to program.series,
                    "CUSTOM_PARAMETERS :" to program.customParameters
                )
                params.plus(program.customParameters)
                if (Log.isLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "creating new gemius program : $params")
                }
                StreamProgram(streamData.url.toString(), program)
            }
    }
}
