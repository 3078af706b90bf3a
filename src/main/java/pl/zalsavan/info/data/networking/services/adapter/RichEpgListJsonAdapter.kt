/*
 * Moshi adapter that turns an EPG list response into channel items, each optionally labelled with
 * text and colours from the injected Application's resources. Items are handled in order, and each
 * label depends on the item's own flag and on the previous item. The output has the same size and
 * order as the input. Writing is unsupported.
 */
package pl.zalsavan.info.data.networking.services.adapter

import android.app.Application
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import epg.ChannelItem
import epg.EpgLabel
import pl.zalsavan.info.data.pojo.EpgItem
import pl.zalsavan.info.data.pojo.ListResponse
import pl.zalsavan.wilno.R

/**
 * Maps an EPG list response to items labelled as current ("now") or following the current one ("soon").
 */
@Keep
class RichEpgListJsonAdapter(val app: Application) {
    @FromJson
    fun fromEpgList(epgListResponse: ListResponse<EpgItem>): List<ChannelItem> {
        val richItems = mutableListOf<ChannelItem>()
        // A null items list yields an empty list.
        epgListResponse.items?.forEachIndexed { index, item ->
            val itemLabel = when {
                item.isCurrent -> EpgLabel(app.getString(R.string.now_upper_case), ContextCompat.getColor(app, R.color.surface_color_epg_label_current), ContextCompat.getColor(app,
                    R.color.text_color_epg_label_current))
                // richItems[index - 1] is valid because exactly one ChannelItem is added per input
                // item, so indices line up; for example, flags false, true, false give labels
                // none, now, soon.
                index != 0 && richItems[index - 1].item.isCurrent -> EpgLabel(app.getString(R.string.soon_upper_case), ContextCompat.getColor(app, R.color.surface_color_epg_label_next), ContextCompat.getColor(app,
                    R.color.text_color_epg_label_next))
                else -> null
            }
            richItems.add(ChannelItem(itemLabel, item))
        }
        return richItems
    }

    @ToJson
    fun toJson(jsonWriter: JsonWriter, richEpgItemsList: List<ChannelItem>) {
        throw UnsupportedOperationException("toJson serialization unsupported for ${richEpgItemsList::class.java.simpleName}")
    }
}
