/*
 * Base for components attached to a zznc context. The constructor hands the context's l field to
 * BaseComponent and keeps the context itself. Each getter forwards to one of the context's
 * accessors, so subclasses reach settings, analytics, the event store, backend, support and
 * platform objects through the one shared context.
 */
package app.analytics.tasks;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.internal.zzgt;
import com.google.android.gms.measurement.internal.zzmc;
import com.google.android.gms.measurement.internal.zzna;
import com.google.android.gms.measurement.internal.zznc;
import com.google.android.gms.measurement.internal.zznl;

public class AppComponent extends BaseComponent {
    public final zznc appContext;

    public AppComponent(zznc appContext) {
        super(appContext.l);
        Preconditions.checkNotNull(appContext);
        this.appContext = appContext;
    }

    public zznl getSettings() {
        return appContext.zzp();
    }

    public AppSettings getAnalytics() {
        return appContext.zzc();
    }

    public EventDatabase getStore() {
        return appContext.zzf();
    }

    public zzgt getBackend() {
        return appContext.zzi();
    }

    public zzmc getSupport() {
        return appContext.zzn();
    }

    public zzna getPlatform() {
        return appContext.zzo();
    }
}
