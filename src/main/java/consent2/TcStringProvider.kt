package consent2

import consent.TcStringSource

internal class TcStringProvider(
    private val cmpStorage: CmpStorage,
) : TcStringSource {

    /**
     * Returns null until a TC string has been stored under this key.
     */
    override fun getTcString(): String? =
        cmpStorage.preferences.getString("KEY_TC_STRING", null)
}
