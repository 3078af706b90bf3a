package hg

/** Told which item of a list was clicked. */
fun interface ItemClickListener<T> {
    /**
     * As a fun interface, it lets a Kotlin lambda be passed directly.
     */
    fun onItemClick(item: T)
}
