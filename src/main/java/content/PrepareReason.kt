package content

/** Why the controller prepares its current item again. */
enum class PrepareReason {
    /**
     * The only reason here: the quality changed, so the current item is prepared again.
     */
    QUALITY_CHANGED
}
