/*
 * Component whose onInitialize does nothing and returns false; initialize() still marks it
 * initialized.
 */
package app.analytics.tasks;

import com.google.android.gms.measurement.internal.zznc;

public final class DisabledInitializer extends InitializableComponent {
    @Override
    public final boolean onInitialize() {
        return false;
    }

    public DisabledInitializer(zznc appContext) {
        super(appContext);
    }
}
