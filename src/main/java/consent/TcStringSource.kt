package consent

/** Where the stored TC string is read from. */
interface TcStringSource {
    /**
     * Nullable: callers must handle a missing TC string.
     */
    fun getTcString(): String?
}
