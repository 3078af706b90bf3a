/*
 * Reads the TC string from CmpStorage preferences, or null when none is stored. getConsent returns
 * the same value.
 */
package consent2

import app.consent.ConsentProvider
import consent.TcStringSource

internal class TcStringProvider(
    private val cmpStorage: CmpStorage,
) : TcStringSource, ConsentProvider {

    override fun getTcString(): String? =
        cmpStorage.preferences.getString("KEY_TC_STRING", null)

    override fun getConsent(): String? = getTcString()
}
