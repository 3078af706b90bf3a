/*
 * Clears the behaviour's stored animator when an animation ends, so the behaviour no longer holds
 * a finished animator.
 */
package app.snackbar

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import pl.zalsavan.info.ui.widget.coordinator.CustomSnackbarBehviour

class SnackbarHideListener(val behaviour: CustomSnackbarBehviour<View>) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        behaviour.animator = null
    }
}
