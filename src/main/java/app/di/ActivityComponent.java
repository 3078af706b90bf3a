/*
 * Builds the graph of one activity by hand. MainActivity's fields come from the app graph, and the
 * activity itself serves as navigator. A fragment-lifecycle hook injects the fragments that have
 * no component of their own. The activity field is set by the retained component's builder after
 * construction, so getNavigator returns null until then. Each fragment component built here shares
 * this graph and its app graph.
 */
package app.di;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.events.ActivityInjector;
import app.events.Navigator;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import java.util.Collections;

import pl.zalsavan.info.ui.MainActivity;

/**
 * Graph of one activity: injects MainActivity, hands its fragments their component, and provides
 * the activity as the app's navigator.
 */
public final class ActivityComponent implements dagger.hilt.android.components.ActivityComponent, ActivityInjector, dagger.hilt.internal.GeneratedComponent,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint, DefaultViewModelFactories.ActivityEntryPoint {
    public final AppComponent app;
    /**
     * Public and mutable, because ComponentBase's builder writes it right after
     * createActivityComponent.
     */
    public Activity activity;

    public ActivityComponent(AppComponent app) {
        this.app = app;
    }

    public Navigator getNavigator() {
        // Throws ClassCastException if the activity does not implement Navigator.
        return (Navigator) activity;
    }

    @Override
    public void inject(MainActivity activity) {
        activity.viewModelFactory = app.viewModelFactory.get();
        activity.fetcher = app.audienceAnalytics.get();
        activity.foregroundObserver = app.foregroundObserver.get();
        activity.appLinkHandler = app.appLinkHandler.get();
        activity.cmpStorage = app.cmpStorage.get();
        // Fragments without a Hilt base get their fields before they attach, as their generated
        // bases would have done.
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentPreAttached(FragmentManager fm, Fragment fragment, Context context) {
                // Skips fragments that implement Hilt's GeneratedComponentManager or
                // di.ComponentManager, such as InjectingFragment, which inject themselves on
                // attach. The callback is registered recursively, so child fragments pass through
                // here too.
                if (!(fragment instanceof GeneratedComponentManager || fragment instanceof di.ComponentManager)) {
                    // Builds a fresh fragment component each time. injectFragment leaves fragment
                    // types it does not list untouched.
                    new FragmentComponent(ActivityComponent.this, fragment).injectFragment(fragment);
                }
            }
        }, true);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
        return new FragmentComponentBuilder() {
            Fragment fragment;

            @Override
            public FragmentComponentBuilder fragment(Fragment fragment) {
                this.fragment = fragment;
                return this;
            }

            @Override
            public dagger.hilt.android.components.FragmentComponent build() {
                // Each build makes a new component, and nothing caches it.
                return new FragmentComponent(ActivityComponent.this, fragment);
            }
        };
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Hilt gets no view-model keys here: the factory receives an empty map.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(Collections.emptyMap(), null);
    }
}
