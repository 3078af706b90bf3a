/*
 * Overrides grid spacing by view type: type 1 items get spacing on every side, type 2 items only
 * below, and all others fall back to the base class's column-based offsets. View types are read
 * from the fragment's adapter, so it must be set before layout.
 */
package app.category

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import decoration.GridSpacingDecoration

class ItemSpacingDecoration(
    layoutManager: GridLayoutManager,
    spanCount: Int,
    private val spacing: Int,
    private val fragment: CategoryFragment
) : GridSpacingDecoration(layoutManager, spanCount, spacing) {

    override fun applyOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
        position: Int,
        column: Int,
        includeEdge: Int,
        viewType: Int
    ) {
        // item view types 1 and 2 get their own spacing
        when (fragment.itemsAdapter.getItemViewType(position)) {
            // With spacing 8, a type 1 item is inset 8 px on all four sides, whatever its column.
            1 -> with(outRect) {
                left = spacing
                right = spacing
                bottom = spacing
                top = spacing
            }
            2 -> with(outRect) {
                bottom = spacing
            }
            else -> super.applyOffsets(
                outRect, view, parent, state, position, column, includeEdge, viewType
            )
        }
    }
}
