package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.e1_2;

import app.base.BaseFragment;
import app.util.AppUtils;

import di.compat.GetContextFix;
import di.component.ComponentManager;
import di.fragment.ComponentContextWrapper;
import di.fragment.FragmentComponentHolder;
import di.viewmodel.ViewModelFactories;

/**
 * Fragment base that lazily builds its component and hands out a wrapped context, so views and
 * injection resolve through the fragment component.
 */
public abstract class BaseHiltFragment extends BaseFragment implements ComponentManager {

    public ComponentContextWrapper componentContext;

    public boolean contextChecked;

    public volatile FragmentComponentHolder componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater with the component context lets inflated views reach the fragment
        // component.
        return inflater.cloneInContext(new ComponentContextWrapper(inflater, this));
    }

    /**
     * Double-checked locking: componentManager is volatile so a holder built in one thread is seen
     * fully built by others, and at most one holder is ever created.
     */
    @Override
    public final Object get() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentHolder(this);
                }
            }
        }
        return componentManager.get();
    }

    /**
     * Runs at most once; later calls keep the first wrapper even if the fragment is reattached.
     */
    public final void initComponentContext() {
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = new ComponentContextWrapper(context, this);
            contextChecked = GetContextFix.isDisabled(super.getContext());
        }
    }

    @Override
    public final e1_2.b_2 getDefaultViewModelProviderFactory() {
        return ViewModelFactories.forFragment(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {
        // Before attach, and unless the fix flag was recorded, this returns null like a plain
        // fragment instead of building a wrapper around a null context.
        if (super.getContext() == null && !contextChecked) {
            return null;
        } else {
            initComponentContext();
            return componentContext;
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ComponentContextWrapper componentContext = this.componentContext;
        // A retained fragment reattached to a new activity would keep a wrapper over the old one,
        // so a different activity fails this check.
        AppUtils.checkState(componentContext == null || FragmentComponentHolder.unwrap(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        // The injected flag makes injection run once even though both onAttach overloads can fire
        // for one attach.
        if (!injected) {
            injected = true;
            ((FragmentInjector) this.get()).inject((GalleryDetailsFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        if (!injected) {
            injected = true;
            ((FragmentInjector) this.get()).inject((GalleryDetailsFragment) this);
        }
    }
}
