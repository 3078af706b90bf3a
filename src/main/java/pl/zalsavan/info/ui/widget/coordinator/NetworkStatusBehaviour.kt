/*
 * Keeps a FrameLayout moving in step with the sibling that has the id bottomBarContainer.
 * CoordinatorLayout calls onDependentViewChanged whenever that sibling moves, and the child is
 * shifted by the sibling's top.
 */
package pl.zalsavan.info.ui.widget.coordinator

import android.view.View
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import pl.zalsavan.wilno.R

class NetworkStatusBehaviour : CoordinatorLayout.Behavior<FrameLayout>() {

    override fun layoutDependsOn(parent: CoordinatorLayout, child: FrameLayout, dependency: View): Boolean {
        return dependency.id == R.id.bottomBarContainer
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: FrameLayout, dependency: View): Boolean {
        // Example: a dependency top of 1700 gives translationY -1700; returning true reports that
        // the child's position changed.
        child.translationY = -dependency.top.toFloat()

        return true
    }
}
