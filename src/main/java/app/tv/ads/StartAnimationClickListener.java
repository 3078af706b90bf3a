/*
 * Click handler that starts its animator set on every click; it works like AnimationClickListener
 * but reads ErrorMessageFragment.s0 where that class reads WhyThisAdFragment.t0.
 */
package app.tv.ads;

import android.animation.AnimatorSet;
import android.view.View;

import com.google.android.tv.ads.controls.ErrorMessageFragment;

public final class StartAnimationClickListener implements View.OnClickListener {
    public final AnimatorSet animatorSet;

    public StartAnimationClickListener(AnimatorSet inflationAnimator) {
        this.animatorSet = inflationAnimator;
    }

    @Override
    public final void onClick(View view) {
        int ignored = ErrorMessageFragment.s0;
        this.animatorSet.start();
    }
}
