/*
 * Slides its view down out of sight while content scrolls one way and back while it scrolls the
 * other way. It also anchors any Snackbar in the same CoordinatorLayout to the top of the view.
 * CoordinatorLayout calls layoutDependsOn for each sibling, which re-anchors Snackbar layouts as a
 * side effect. It then calls onLayoutChild, which records the view's height, and during vertical
 * nested scrolls onNestedPreScroll, which uses that height as the distance to slide.
 */
package pl.zalsavan.info.ui.widget.coordinator

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewPropertyAnimator
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import com.google.android.material.animation.AnimationUtils
import com.google.android.material.snackbar.Snackbar
import app.snackbar.SnackbarHideListener

open class CustomSnackbarBehviour<V : View> : CoordinatorLayout.Behavior<V> {
    /**
     * The last slide animation started, kept so that the next change of direction can cancel it
     * first.
     */
    var animator: ViewPropertyAnimator? = null
    /**
     * Set on each layout pass; it stays 0 until the first one, so a hide before then translates by
     * 0 and the view does not move.
     */
    var viewHeight: Int = 0
    // 1 = scrolled out, 2 = shown
    var visibilityState: Int = 2

    constructor()

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    final override fun layoutDependsOn(parent: CoordinatorLayout, view: V, dependency: View): Boolean {
        if (dependency is Snackbar.SnackbarLayout) {
            if (dependency.layoutParams is CoordinatorLayout.LayoutParams) {
                (dependency.layoutParams as CoordinatorLayout.LayoutParams).apply {
                    anchorId = view.id
                    anchorGravity = Gravity.TOP
                    gravity = Gravity.TOP
                    dependency.layoutParams = this
                }
            }
        }
        // Returning false means no dependency callbacks follow; the method is used only for its
        // side effect of placing a Snackbar against this view's top edge.
        return false
    }

    final override fun onLayoutChild(parent: CoordinatorLayout, view: V, layoutDirection: Int): Boolean {
        viewHeight = view.measuredHeight
        // False lets CoordinatorLayout lay the view out as usual; this call only captures the
        // measured height.
        return false
    }

    final override fun onStartNestedScroll(
            coordinatorLayout: CoordinatorLayout,
            view: V,
            directTargetChild: View,
            target: View,
            nestedScrollAxes: Int,
            type: Int
    ): Boolean {
        // Only an exactly vertical axis mask is accepted, so horizontal or mixed nested scrolls
        // never reach onNestedPreScroll.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL
    }

    final override fun onNestedPreScroll(coordinatorLayout: CoordinatorLayout, view: V, target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        when {
            // Example: with viewHeight 150 and dy 12, the view slides to translationY 150, fully
            // below its laid-out place; the state check keeps later positive dy from restarting
            // the slide.
            visibilityState != 1 && dy > 0 -> {
                animator?.apply {
                    cancel()
                    view.clearAnimation()
                }
                // The state is set before the animation starts, so a reverse scroll in mid-slide
                // cancels it and animates back from the current offset.
                visibilityState = 1
                animator = view
                        .animate()
                        .translationY(viewHeight.toFloat())
                        .setInterpolator(AnimationUtils.FAST_OUT_LINEAR_IN_INTERPOLATOR)
                        .setDuration(175L)
                        .setListener(SnackbarHideListener(this as CustomSnackbarBehviour<View>))
            }
            visibilityState != 2 && dy < 0 -> {
                animator?.apply {
                    cancel()
                    view.clearAnimation()
                }
                visibilityState = 2
                animator = view
                        .animate()
                        .translationY(0f)
                        .setInterpolator(AnimationUtils.LINEAR_OUT_SLOW_IN_INTERPOLATOR)
                        .setDuration(225L)
                        .setListener(SnackbarHideListener(this as CustomSnackbarBehviour<View>))
            }
        }
    }

}
