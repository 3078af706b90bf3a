/*
 * Animator listener that finishes the hosting activity when an animation ends; kind 0 treats the
 * fragment as an ErrorMessageFragment and any other value as a WhyThisAdFragment.
 */
package app.tv.ads;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.fragment.app.Fragment;

import com.google.android.tv.ads.controls.ErrorMessageFragment;
import com.google.android.tv.ads.controls.WhyThisAdFragment;

public final class FragmentFinishListener extends AnimatorListenerAdapter {
    public final int kind;
    public final Fragment fragment;

    public FragmentFinishListener(Fragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        int kind = this.kind;
        Fragment fragment = this.fragment;
        // A kind that does not match the fragment's real type throws ClassCastException, and
        // requireActivity throws IllegalStateException if the fragment has detached before the
        // animation ends.
        switch (kind) {
            case 0:
                ((ErrorMessageFragment) fragment).requireActivity().finish();
                return;
            default:
                ((WhyThisAdFragment) fragment).requireActivity().finish();
                return;
        }
    }
}
