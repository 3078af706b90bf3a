package app.list

fun interface OnItemClickListener<T> {
    fun onItemClick(item: T)
}

/** The same click listener under the name the card lists use. */
typealias MediaElementList<T> = OnItemClickListener<T>
