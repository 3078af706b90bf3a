/*
 * Creates and holds the AppComponent, then injects the App subclass at start-up. The
 * ApplicationComponentManager builds the component through the supplier the first time
 * generatedComponent() is called and returns that same component afterwards. onCreate casts the
 * component to AppInjector and fills the App fields before the framework's onCreate runs.
 */
package app.di;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;

import modules.AppModule;

import network.ConfigModule;

import pl.zalsavan.info.app.App;

public abstract class BaseApplication extends Application implements GeneratedComponentManager<Object> {
    /**
     * Guards onCreate so that injection runs at most once per application instance.
     */
    public boolean initialized = false;
    public final ApplicationComponentManager componentHolder = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            // The first PlayCoreModule becomes playCoreModule and the third becomes
            // appUpdateModule, matching the AppComponent constructor's parameter order.
            return new AppComponent(new PlayCoreModule(),
                    new AppModule(),
                    new PlayCoreModule(),
                    new ApplicationContextModule(BaseApplication.this),
                    new ConfigModule());
        }
    });

    @Override
    public final Object generatedComponent() {
        return componentHolder.generatedComponent();
    }

    @Override
    public void onCreate() {
        if (!initialized) {
            initialized = true;
            ((AppInjector) componentHolder.generatedComponent()).injectApp((App) this);
        }
        super.onCreate();
    }
}
