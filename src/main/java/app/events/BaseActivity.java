package app.events;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import app.factories.DefaultFactories;
import app.factories.InjectingViewModelFactory;
import app.managers.ActivityComponentManager;
import app.managers.RetainedComponentManager;
import app.managers.RetainedViewModelFactory;
import app.managers.SavedStateHolder;
import app.runtime.KotlinClass;
import app.runtime.Reflection;
import app.util.AppUtils;
import app.util.LifecycleActivity;

import di.component.ComponentManager;

import viewmodel.CreationExtras;
import viewmodel.ViewModelResolver;

public abstract class BaseActivity extends app.base.BaseActivity implements ComponentManager {

    //region ComponentManager
    public volatile ActivityComponentManager cachedComponentManager;
    /**
     * Guards the lazy creation of the component manager.
     */
    public final Object lock = new Object();
    public boolean injected = false;

    public BaseActivity() { super(); addOnContextAvailableListener(new ContextListener(this)); }

    /**
     * Double-checked locking: the volatile field makes the unlocked first read see a fully built
     * manager, and the second check under the lock keeps two threads from each creating one.
     */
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
    public final Object get() { return getComponentManager().get(); }
    //endregion

    //region DefaultViewModel
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The base factory is wrapped, so view models without injection still come from it and
        // injected keys go through the component builder.
        final ViewModelProvider.Factory baseFactory = super.getDefaultViewModelProviderFactory();
        final DefaultFactories.InternalFactoryFactory factoryFactory = ((DefaultFactories.ActivityEntryPoint) AppUtils.unwrapComponent(this, DefaultFactories.ActivityEntryPoint.class)).getFactoryFactory();
        return new InjectingViewModelFactory(factoryFactory.viewModelKeys, baseFactory, factoryFactory.componentBuilder);
    }
    //endregion

    //region SavedStateHolder
    public SavedStateHolder viewModel;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained components are set up only when the application is itself a component manager.
        if (getApplication() instanceof ComponentManager) {
            final RetainedComponentManager retainedManager = getComponentManager().retainedComponentManager;
            final LifecycleActivity owner = retainedManager.owner;
            final RetainedViewModelFactory factory = new RetainedViewModelFactory(retainedManager.context);
            final ViewModelStore store = owner.getViewModelStore();
            final CreationExtras extras = owner.getDefaultViewModelCreationExtras();
            final ViewModelResolver resolver = new ViewModelResolver(store, factory, extras);
            // Resolves the retained view model under the same default key ViewModelProvider would
            // use, so it is shared with the owner's store and survives configuration changes.
            final KotlinClass modelClass = Reflection.getKotlinClass(RetainedComponentManager.RetainedComponentViewModel.class);
            final String className = modelClass.getQualifiedName();
            if (className == null) {
                throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels".toString());
            }
            viewModel = ((RetainedComponentManager.RetainedComponentViewModel) resolver.resolve(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(className))).savedStateHolder;
            // Extras are set only when missing, so ones already held by the retained model are not
            // replaced.
            if (viewModel.extras == null) {
                viewModel.extras = getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Extras are cleared on destroy so the retained holder does not keep this activity's data
        // past its lifetime.
        if(viewModel != null) viewModel.extras = null;
    }
    //endregion
}
