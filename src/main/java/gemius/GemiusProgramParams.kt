package gemius

import app.analytics.ProgramData as ProgramMetadata
import net.ixsator.TagAttributes

/**
 * Builds Gemius attributes from program metadata.
 */
class GemiusProgramParams(private val program: ProgramMetadata) : TagAttributes() {
    override val attributes: ArrayList<Attribute>
        get() {
            // The fields the program's own data does not carry go as they are, under their names;
            // toString makes null the text "null".
            val list = arrayListOf(
                Attribute("duration", program.duration),
                Attribute("programId", program.programId.toString()),
                Attribute("isLive", program.isLive.toString())
            )
            // Optional attributes are added only when present.
            program.region?.let { list.add(Attribute("_SCTB", it)) }
            // The value is a whole number of seconds.
            program.publishedAt?.let { list.add(Attribute("_SCTS", it.toLong().toString())) }
            return list
        }
}
