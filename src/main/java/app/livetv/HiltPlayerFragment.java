/*
 * Gives a BasePlayerFragment the same Hilt wiring: a lazily locked component manager, a context
 * and inflater wrapped around this fragment, and one-time injection on attach through
 * PlayerFragmentInjector. Each onAttach builds the wrapper before injecting, because injection
 * needs the component that the wrapper's creation depends on. The cast during injection requires
 * the runtime object to be a PlayerFragment.
 */
package app.livetv;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import android.content.ContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import playbackfragment.BasePlayerFragment;
import app.util.AppUtils;

/**
 * Hilt base of the live player fragment.
 */
public abstract class HiltPlayerFragment extends BasePlayerFragment implements GeneratedComponentManager<Object> {
    /**
     * Volatile so that a manager created inside the lock is fully visible to threads that skip the
     * lock.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * Created at most once, on the first attach or getContext call, from the base context
     * available at that time.
     */
    public ContextWrapper componentContext;
    /**
     * When true, getContext stops returning null on a missing base context and falls through to
     * the stored wrapper.
     */
    public boolean disableGetContextFix;
    /**
     * Lock object used only by generatedComponent.
     */
    public final Object componentLock = new Object();
    /**
     * Guards against injecting twice when both onAttach overloads or repeated attaches run.
     */
    public boolean injected = false;

    /**
     * Builds the DI component.
     */
    @Override
    public final Object generatedComponent() {
        // Double-checked locking: e.g. two threads finding null both enter, but only the first to
        // take the lock creates the manager.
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
        // Mirrors the base Fragment behaviour of returning null once detached, unless the Hilt
        // flag disables that.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        injectIfNeeded();
    }

    public final void ensureComponentContext() {
        if (componentContext == null){
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper context = componentContext;
        // Fails if this fragment was kept and reattached to another activity, since the stored
        // wrapper would still point at the old one.
        AppUtils.checkState(
                context == null || FragmentComponentManager.findActivity(context) == activity,
        "onAttach called multiple times with different Context! "
                + "Hilt Fragments should not be retained.");
        ensureComponentContext();
        injectIfNeeded();
    }

    private void injectIfNeeded() {
        if (!injected) {
            // The flag is set before injection starts, so a reentrant call cannot inject again.
            injected = true;
            ((PlayerFragmentInjector)generatedComponent()).inject((PlayerFragment)this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        // The clone carries this fragment's wrapper, so views inflated here can reach its
        // component.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Lets Hilt build ViewModels with injected dependencies, falling back to the default
        // factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
