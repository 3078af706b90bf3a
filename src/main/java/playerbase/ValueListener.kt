package playerbase

/** Told the value chosen in a settings list. */
fun interface ValueListener {
    /**
     * The value is untyped, so the receiver must cast it to the list's item type.
     */
    fun onValueSelected(value: Any)
}
