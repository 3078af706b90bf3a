/*
 * Single-method callback that hands the clicked item of type T to its receiver.
 */
package app.list

fun interface OnItemClickListener<T> {
    fun onItemClick(item: T)
}
