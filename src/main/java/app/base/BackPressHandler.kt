package app.base

/**
 * Interface for handling back press events
 */
interface BackPressHandler {
    /**
     * Handles back press events.
     */
    fun onBackPressed(): Boolean
}
