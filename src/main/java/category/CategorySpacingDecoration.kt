/*
 * Applies GridSpacingDecoration's spacing to the category grid, passing the layout manager, span
 * count and spacing straight through.
 */
package category

import androidx.recyclerview.widget.GridLayoutManager
import decoration.GridSpacingDecoration

class CategorySpacingDecoration(
    manager: GridLayoutManager,
    spanCount: Int,
    private val spacing: Int,
    private val category: CategoryFragment
) : GridSpacingDecoration(manager, spanCount, spacing)
