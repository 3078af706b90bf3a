package app.consent

/** Gives the stored consent string for ad requests, or null. */
fun interface ConsentProvider {
    /**
     * Null when no consent string is stored.
     */
    fun getConsent(): String?
}
