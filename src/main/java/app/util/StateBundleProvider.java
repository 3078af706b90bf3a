/*
 * Supplies the saved-state Bundle for one of four owners, chosen by an integer type fixed at
 * construction, casting the owner to the class that case expects.
 */
package app.util;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.r0_2;

import java.util.ArrayList;

import result.ActivityResultRegistry;
import savedstate.SavedStateRegistry;

public final class StateBundleProvider implements SavedStateRegistry.SavedStateProvider {
    public final Object owner;
    public final int type;


    public StateBundleProvider(Object owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public Bundle saveState() {
        switch (type) {
            case 0:
                ComponentActivity componentActivity = (ComponentActivity) owner;
                Bundle bundle = new Bundle();
                ActivityResultRegistry registry = componentActivity.activityResultRegistry;
                bundle.putIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS", new ArrayList<Integer>(registry.keyToRc.values()));
                bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS", new ArrayList<String>(registry.keyToRc.keySet()));
                bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS", new ArrayList<String>(registry.launchedKeys));
                // A clone of pendingResults is stored rather than the registry's live bundle, so
                // later puts and removes on the registry do not change the saved copy.
                bundle.putBundle("KEY_COMPONENT_ACTIVITY_PENDING_RESULT", (Bundle) registry.pendingResults.clone());
                return bundle;
            case 1:
                androidx.fragment.app.n_2 fragmentActivity = (androidx.fragment.app.n_2) this.owner;
                // Calls q repeatedly until it returns false, then dispatches ON_STOP to K; the
                // bundle returned holds no entries.
                do {

                } while (androidx.fragment.app.n_2.q(fragmentActivity.getSupportFragmentManager(), Lifecycle.State.CREATED));
                fragmentActivity.K.f(Lifecycle.Event.ON_STOP);
                return new Bundle();
            case 2:
                FragmentManager fragmentManager = (FragmentManager) this.owner;
                // The fragment manager builds its own bundle here, and the default case hands the
                // r0_2 owner to r0_2.a.
                return fragmentManager.V();
            default:
                r0_2 stateHandle = (r0_2) this.owner;
                return r0_2.a(stateHandle);

        }

    }
}
