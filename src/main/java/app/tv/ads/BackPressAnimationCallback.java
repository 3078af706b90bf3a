/*
 * Back press callback that starts the given animator set in place of the default back handling.
 */
package app.tv.ads;

import android.animation.AnimatorSet;

import androidx.activity.OnBackPressedCallback;

public final class BackPressAnimationCallback extends OnBackPressedCallback {
    public final AnimatorSet animatorSet;
    public final int kind;

    public BackPressAnimationCallback(AnimatorSet inflationAnimator, int kind) {
        // Passing true creates the callback enabled, so it intercepts back presses as soon as it
        // is added to a dispatcher.
        super(true);
        this.kind = kind;
        this.animatorSet = inflationAnimator;
    }

    @Override
    public final void handleOnBackPressed() {
        // Both branches start the same animation, so the value of kind does not change what a back
        // press does.
        switch(kind)
        {
            case 0:
                this.animatorSet.start();
                break;
            default:
                this.animatorSet.start();
                break;
        }
    }
}
