/*
 * Spaces grid cells so that the outer edges and each gap between columns come to spacing.
 * getItemOffsets finds a child's adapter position, span index and view type and passes them to
 * applyOffsets. Subclasses override applyOffsets per view type; the default ignores the view type.
 */
package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Even spacing around the cells of a grid; subclasses change the offsets per row type. */
open class GridSpacingDecoration(
    private val layoutManager: GridLayoutManager,
    private val spanCount: Int,
    private val spacing: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Views without an adapter position get no offsets.
        if (position == RecyclerView.NO_POSITION) return
        val column = layoutManager.spanSizeLookup.getSpanIndex(position, spanCount)
        val viewType = parent.adapter?.getItemViewType(position) ?: 0
        // includeEdge is always 1 from this call, so the first row gets top spacing.
        applyOffsets(outRect, view, parent, state, position, column, 1, viewType)
    }

    open fun applyOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State,
        position: Int, column: Int, includeEdge: Int, viewType: Int
    ) {
        // With spacing 30 and 3 spans, columns 0, 1 and 2 get left 30, 20, 10 and right 10, 20,
        // 30. Each inner gap is then 10+20 or 20+10, which is 30.
        outRect.left = spacing - column * spacing / spanCount
        outRect.right = (column + 1) * spacing / spanCount
        if (includeEdge != 0 && position < spanCount) outRect.top = spacing
        outRect.bottom = spacing
    }
}
