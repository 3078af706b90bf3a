/*
 * Click handler that starts the animator set it was given every time its view is clicked; the
 * animation itself is set up by whoever passes the set in.
 */
package app.tv.ads;

import android.animation.AnimatorSet;
import android.view.View;

import com.google.android.tv.ads.controls.WhyThisAdFragment;

public final class AnimationClickListener implements View.OnClickListener {
    public final AnimatorSet animatorSet;

    public AnimationClickListener(AnimatorSet inflationAnimator) {
        this.animatorSet = inflationAnimator;
    }

    @Override
    public final void onClick(View view) {
        int ignored = WhyThisAdFragment.t0;
        this.animatorSet.start();
    }
}
