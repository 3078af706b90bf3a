/*
 * Bundles a chart's title and subtitle with its list of results.
 */
package pl.zalsavan.info.data.pojo.elections

data class ElectionsResults(
    val title: String,
    val subTitle: String,
    val electionsResults: List<ElectionsResult>
)
