/*
 * Gives activities a Hilt activity component. One ActivityComponentManager is created lazily and
 * its component is exposed, and the default ViewModel factory is wrapped with Hilt's activity
 * factory. The constructor registers a ContextListener so injection runs as soon as a context is
 * available. In onCreate, when the application is itself a component manager, the saved-state
 * handle holder is fetched and given extras if it is invalid; onDestroy clears that holder.
 */
package app.events;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import app.util.AppUtils;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class BaseActivity extends app.base.BaseActivity implements GeneratedComponentManager<Object> {

    //region ComponentManager
    public volatile ActivityComponentManager cachedComponentManager;
    /**
     * Guards creation of cachedComponentManager: the volatile field and the second null check
     * inside the lock ensure that only one manager is built, even if several threads ask at once.
     */
    public final Object lock = new Object();
    /**
     * ContextListener sets this before injecting, so a repeated context callback does not inject
     * twice.
     */
    public boolean injected = false;

    public BaseActivity() { super(); addOnContextAvailableListener(new ContextListener(this)); }

    public final ActivityComponentManager getComponentManager() {
        if (cachedComponentManager == null) {
            synchronized (lock) {
                if (cachedComponentManager == null) {
                    cachedComponentManager = new ActivityComponentManager(this);
                }
            }
        }
        return cachedComponentManager;
    }

    @Override
    public final Object generatedComponent() { return getComponentManager().generatedComponent(); }
    //endregion

    //region DefaultViewModel
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        final ViewModelProvider.Factory baseFactory = super.getDefaultViewModelProviderFactory();
        return DefaultViewModelFactories.getActivityFactory(this, baseFactory);
    }
    //endregion

    //region SavedStateHolder
    public SavedStateHandleHolder savedStateHandleHolder;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getApplication() instanceof GeneratedComponentManager) {
            savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(savedStateHandleHolder != null) savedStateHandleHolder.clear();
    }
    //endregion
}
