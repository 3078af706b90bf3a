package epg

import pl.zalsavan.info.data.pojo.EpgItem

/** A label shown on a programme guide item ("now", "soon") with its colours. */
data class EpgLabel(val text: String, val surfaceColor: Int, val textColor: Int)

/** A programme guide item with its label, if it has one. */
data class ChannelItem(val label: EpgLabel?, val item: EpgItem)

/** The programme on air now, or null. */
fun List<ChannelItem>.findCurrent(): ChannelItem? = app.util.AppUtils.findCurrentItem(this)
