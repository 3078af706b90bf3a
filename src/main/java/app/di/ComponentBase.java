/*
 * Forms the root of the hand-built graph that Hilt's component managers call into. Each retained
 * build yields a new RetainedComponent. Its activity builder asks the concrete graph for a fresh
 * ActivityComponent and then sets its activity. The service builder likewise delegates to
 * createServiceComponent. Subclasses supply the component factories and the set that answers the
 * fragment context flag.
 */
package app.di;

import android.app.Activity;
import android.app.Service;

import com.google.common.collect.ImmutableSet;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.managers.ServiceComponentManager;

import java.util.Set;

/**
 * Base of the app graph: the entry points Hilt's component managers ask the application for
 * (retained activity components, service components, the fragment context flag).
 */
public abstract class ComponentBase implements AppInjector, dagger.hilt.internal.GeneratedComponent,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        ServiceComponentManager.ServiceComponentBuilderEntryPoint,
        FragmentGetContextFix.FragmentGetContextFixEntryPoint {

    /**
     * Called on each service builder build. The service given to the builder is not passed on.
     */
    public abstract ServiceComponent createServiceComponent();

    public abstract ActivityComponent createActivityComponent();

    /**
     * This raw set is returned as the fragment context flag set, so it must hold only Booleans.
     */
    public abstract ImmutableSet getDefaultsConfig();

    @Override
    @SuppressWarnings("unchecked")
    public Set<Boolean> getDisableFragmentGetContextFix() {
        // Unchecked: the raw set is returned as Set<Boolean> as it stands, with no check of its
        // elements.
        return getDefaultsConfig();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        return new ActivityRetainedComponentBuilder() {
            @Override
            public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
                // The holder is dropped, and the retained component built below takes no saved
                // state.
                return this;
            }

            @Override
            public ActivityRetainedComponent build() {
                // Every build creates a new retained component with its own lifecycle.
                return new RetainedComponent(ComponentBase.this);
            }
        };
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
        return new ServiceComponentBuilder() {
            @Override
            public ServiceComponentBuilder service(Service service) {
                // Ignored, so the service component is not tied to the service instance.
                return this;
            }

            @Override
            public dagger.hilt.android.components.ServiceComponent build() {
                return createServiceComponent();
            }
        };
    }

    /**
     * Lives as long as the activity's retained view model; builds an activity component for each
     * activity instance.
     */
    public static final class RetainedComponent implements ActivityRetainedComponent, dagger.hilt.internal.GeneratedComponent,
            ActivityComponentManager.ActivityComponentBuilderEntryPoint,
            HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
        /**
         * The app graph whose createActivityComponent builds each activity component.
         */
        public final ComponentBase app;
        /**
         * One lifecycle per retained component, handed to Hilt through
         * getActivityRetainedLifecycle.
         */
        public final RetainedLifecycleImpl lifecycle = new RetainedLifecycleImpl();

        public RetainedComponent(ComponentBase app) {
            this.app = app;
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return lifecycle;
        }

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            return new ActivityComponentBuilder() {
                // Stored until build, and still null if build is called before activity().
                Activity activity;

                @Override
                public ActivityComponentBuilder activity(Activity activity) {
                    this.activity = activity;
                    return this;
                }

                @Override
                public dagger.hilt.android.components.ActivityComponent build() {
                    // The component is built first and then given its activity, so it has no
                    // activity during construction.
                    ActivityComponent component = app.createActivityComponent();
                    component.activity = activity;
                    return component;
                }
            };
        }
    }
}
