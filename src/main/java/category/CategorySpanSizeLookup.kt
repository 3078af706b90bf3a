package category

import androidx.recyclerview.widget.GridLayoutManager

/**
 * The span count is returned as the full-row span size.
 */
class CategorySpanSizeLookup(private val category: CategoryFragment, private val spanCount: Int) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        // Only the first two positions can span the full row.
        return if (position in 0..1) {
            when (category.itemsAdapter.getItemViewType(position)) {
                1, 2 -> spanCount
                else -> 1
            }
        } else 1
    }
}
