/*
 * AppComponent with one-time setup. Construction increments the context's r. initialize() runs
 * onInitialize once, increments s and sets the flag. checkInitialized() throws until that has
 * happened.
 */
package app.analytics.tasks;

import com.google.android.gms.measurement.internal.zznc;

public abstract class InitializableComponent extends AppComponent {
    public boolean initialized;

    public InitializableComponent(zznc appContext) {
        super(appContext);
        appContext.r++;
    }

    public final void checkInitialized() {
        if(!this.initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public abstract boolean onInitialize();

    public final void initialize() {
        if(this.initialized) {
            throw new IllegalStateException("Can\'t initialize twice");
        }

        // The hook's return value is ignored.
        onInitialize();
        super.appContext.s++;
        this.initialized = true;
    }
}
