/*
 * Image load target for the why-this-ad fragment. A loaded drawable is shown in the fragment's q0
 * image view. A failed load builds a fragment transaction on the parent fragment manager that
 * names ErrorMessageFragment.
 */
package app.tv.ads;

import android.graphics.drawable.Drawable;
import android.support.v4.media.session.e_2;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.a_2;

import com.google.android.tv.ads.controls.ErrorMessageFragment;
import com.google.android.tv.ads.controls.WhyThisAdFragment;

import app.target.ImageLoadTarget;
import app.transition.TransitionEffect;

public final class AdImageTarget extends ImageLoadTarget {
    public final WhyThisAdFragment fragment;

    public AdImageTarget(WhyThisAdFragment fragment, ImageView imageView) {
        super(imageView);
        this.fragment = fragment;
    }

    @Override
    public final void onLoadFailed(Drawable drawable) {
        // Using the parent fragment manager makes the transaction act in the container that holds
        // this fragment, not among its child fragments.
        FragmentManager fragmentManager = this.fragment.getParentFragmentManager();
        a_2 transaction = e_2.d(fragmentManager, fragmentManager);
        transaction.r = true;
        transaction.f(ErrorMessageFragment.class, null);
        transaction.h(false);
    }

    @Override
    public final void onResourceReady(Object obj, TransitionEffect transition) {
        Drawable drawable = (Drawable) obj;
        WhyThisAdFragment whyThisAdFragment = this.fragment;
        // The base target delivers the resource as Object, so it is cast to Drawable here; the
        // transition effect is not used.
        whyThisAdFragment.q0.setImageDrawable(drawable);
    }
}
