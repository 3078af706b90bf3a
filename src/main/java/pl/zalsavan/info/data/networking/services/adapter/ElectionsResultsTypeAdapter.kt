/*
 * Moshi adapter that turns a parsed elections chart into results ready for display. Each result is
 * joined to its committee by id. It gets a title, an image, a parsed colour, its value, a bar
 * ratio relative to the top value, and a flag marking the first result below the 5.0 threshold.
 * Writing is not supported.
 */
package pl.zalsavan.info.data.networking.services.adapter

import android.graphics.Color
import androidx.annotation.Keep
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import logging.Logger
import pl.zalsavan.info.data.pojo.elections.Commitee
import pl.zalsavan.info.data.pojo.elections.CommiteeResult
import pl.zalsavan.info.data.pojo.elections.ElectionsChart
import pl.zalsavan.info.data.pojo.elections.ElectionsResult
import pl.zalsavan.info.data.pojo.elections.ElectionsResults

@Keep
class ElectionsResultsTypeAdapter {

    /**
     * A result counts as under the threshold only when its value is strictly below this.
     */
    private val ELECTIONS_THRESHOLD = 5.0

    private fun getElectionsResults(chart: ElectionsChart): List<ElectionsResult> {
        val result = mutableListOf<ElectionsResult>()
        // The largest value scales the bars; with no results, or all at zero, the divisor is 1.
        // Example: values 40 and 10 give ratios 1.0 and 0.25.
        val max = chart.results?.maxByOrNull { committeeResult -> committeeResult.value }?.value?.takeIf { it != 0f } ?: 1f
        Logger.log("max result: $max")
        // Remembers whether an under-threshold result has been seen; only the first in list order
        // gets the flag, even if later results are lower.
        var resultUnderThreshold : CommiteeResult? = null
        chart.results?.forEach { committeeResult ->
            try {
                // first() throws NoSuchElementException when no committee has this id, which drops
                // the result; a null committees list also drops it, since nothing is added.
                val commitee = chart.committees?.first { commitee: Commitee -> commitee.id == committeeResult.committeeId }
                val isFirstUnderThreshold = resultUnderThreshold==null && committeeResult.value < ELECTIONS_THRESHOLD
                if (isFirstUnderThreshold) {
                    resultUnderThreshold = committeeResult
                }
                commitee?.let { c ->
                    val chartColor =
                        try { Color.parseColor(c.colorHex) } catch (e: IllegalArgumentException) { Color.BLACK }
                    result.add(
                        ElectionsResult(
                            c.title ?: "",
                            c.shortTitle ?: "",
                            c.image ?: "",
                            committeeResult.value,
                            committeeResult.value/max,
                            chartColor,
                            isFirstUnderThreshold)
                    )
                }
            } catch (e: NoSuchElementException) {
                // No committee matches this result: skip it
            }
        }
        return result
    }

    @FromJson
    fun fromElectionsChartResponse(electionsChartResponse: ElectionsChart): ElectionsResults {
        // A missing title or description becomes an empty string.
        val mainTitle = electionsChartResponse.title ?: ""
        val shortTitle = electionsChartResponse.description ?: ""
        return ElectionsResults(mainTitle, shortTitle, getElectionsResults(electionsChartResponse))
    }

    @ToJson
    fun toJson(jsonWriter: JsonWriter, electionsResultsUiModel: ElectionsResults) {
        throw UnsupportedOperationException("toJson serialization unsupported for ElectionsResults")
    }
}
