/*
 * Holds one party's chart entry: names, optional logo, percentages, theme color and an
 * under-threshold flag.
 */
package pl.zalsavan.info.data.pojo.elections

data class ElectionsResult(
    val partyName: String,
    val partyNameShort: String,
    val partyLogoUrl: String?,
    val percentageResult: Float,
    val percentageOfMaxResult: Float,
    val themeColor: Int,
    val firstResultUnderTreshold: Boolean = false
)
