package gemius

import program.ProgramMetadata
import net.ixsator.TagAttributes

/**
 * Builds Gemius attributes from program metadata.
 */
class GemiusProgramParams(private val program: ProgramMetadata) : TagAttributes() {
    override val attributes: ArrayList<Attribute>?
        get() {
            // String fields fall back to empty; the others use toString, so null becomes the text
            // "null".
            val list = arrayListOf(
                Attribute("_SPI", program.spi.orEmpty()),
                Attribute("_SP", program.sp.orEmpty()),
                Attribute("_SPS", program.sps.orEmpty()),
                Attribute("_SPD", program.spd.orEmpty()),
                Attribute("_SCP", program.scp.toString()),
                Attribute("_ECA", program.eca.toString()),
                Attribute("_SPR", program.spr.toString()),
                Attribute("_SPV", program.spv.toString()),
                Attribute("_SPIS", program.spis.toString()),
                Attribute("_SCTT", program.sctt.toString())
            )
            // Optional attributes are added only when present.
            program.sctb?.let { list.add(Attribute("_SCTB", it)) }
            // The value is truncated to a whole number, so 12.9 becomes "12".
            program.scts?.let { list.add(Attribute("_SCTS", it.toLong().toString())) }
            return list
        }
}
