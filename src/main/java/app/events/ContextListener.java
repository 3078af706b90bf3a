/*
 * Bridges the activity's context callback to injection. The owner's component is cast to
 * ActivityInjector and the owner to MainActivity, so an owner that is not a MainActivity fails
 * with a ClassCastException.
 */
package app.events;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import pl.zalsavan.info.ui.MainActivity;

/**
 * Injects the activity once, when its context becomes available.
 */
public final class ContextListener implements OnContextAvailableListener {
    public final BaseActivity owner;

    public ContextListener(final BaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onContextAvailable(final Context context) {
        // injected is set before inject runs, so a repeated callback finds it true and does
        // nothing.
        if (!owner.injected) {
            owner.injected = true;
            ((ActivityInjector) owner.generatedComponent()).inject((MainActivity) owner);
        }
    }
}
