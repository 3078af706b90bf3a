/*
 * Gives positions 0 and 1 the full row when their view type is 1 or 2, and every other position
 * one span; with spanCount 3, position 5 of type 1 still gets 1.
 */
package app.category

import androidx.recyclerview.widget.GridLayoutManager

class CategorySpanSizeLookup(
    private val fragment: CategoryFragment,
    private val spanCount: Int
) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        return if (position in arrayOf(0, 1)) {
            // item view types 1 and 2 take the whole row
            when (fragment.itemsAdapter.getItemViewType(position)) {
                1, 2 -> spanCount
                else -> 1
            }
        } else 1
    }
}
