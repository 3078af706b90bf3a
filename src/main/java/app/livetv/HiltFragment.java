/*
 * Wires Hilt injection into a BaseFragment. The component manager is built lazily under a lock.
 * The fragment's context and layout inflater are wrapped so that lookups reach that component. On
 * the first attach, the wrapped context is built and the fragment is then injected through
 * LiveTransmissionFragmentInjector, with a flag preventing a second injection. The cast during
 * injection requires the runtime object to be a LiveTransmissionFragment.
 */
package app.livetv;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseFragment;
import android.content.ContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import app.util.AppUtils;

/**
 * Hilt base of the live transmission fragment.
 */
public abstract class HiltFragment extends BaseFragment implements GeneratedComponentManager<Object> {
    /**
     * Monitor guarding the one-time creation of componentManager.
     */
    public final Object componentLock = new Object();
    /**
     * Read from the Hilt flag when the wrapper is built; when true, getContext can hand back an
     * existing wrapper even after the base context is gone.
     */
    public boolean disableGetContextFix;
    /**
     * Set before inject runs, so a second onAttach call or re-entry skips injection.
     */
    public boolean injected = false;
    public ContextWrapper componentContext;
    /**
     * Volatile, so the double-checked lock publishes a fully built manager to other threads.
     */
    public volatile FragmentComponentManager componentManager;

    /**
     * Builds the DI component.
     */
    @Override
    public final Object generatedComponent() {
        // The outer check avoids locking once the manager exists; the inner check stops two
        // threads from both creating it.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // With no host context and the fix enabled, null is returned, as a plain Fragment would.
        if (super.getContext() == null && !disableGetContextFix) return null;
        ensureComponentContext();
        return componentContext;
    }

    /**
     * Only the first call builds the wrapper; later calls keep it, which is why onAttach checks
     * that the activity still matches.
     */
    public final void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper context = componentContext;
        // A fragment attached to a second activity would keep a wrapper around the first one, so
        // the check fails when their activities differ.
        AppUtils.checkState(
                context == null || FragmentComponentManager.findActivity(context) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        ensureComponentContext();
        injectIfNeeded();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        injectIfNeeded();
    }

    private void injectIfNeeded() {
        if (!injected) {
            injected = true;
            ((LiveTransmissionFragmentInjector)generatedComponent()).inject((LiveTransmissionFragment)this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        // Views inflated by this fragment receive a context tied to it, so they can reach the
        // fragment's component.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory wraps the default one so that ViewModels with injected dependencies can
        // be created.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
