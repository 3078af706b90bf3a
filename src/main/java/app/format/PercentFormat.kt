/*
 * Holds a single percent NumberFormat for the default locale.
 */
package app.format

import java.text.NumberFormat

// Shared percent formatting.
object PercentFormat {
    /**
     * Java callers see a static field instead of a getter.
     */
    @JvmField
    val percentFormat: NumberFormat = NumberFormat.getPercentInstance()
}
