/*
 * Callable that first calls owner.c.M(), then passes the request's zza field to owner.c.b. It
 * wraps that result in a new zzaj and returns it.
 */
package app.analytics.tasks;

import com.google.android.gms.measurement.internal.zzaj;
import com.google.android.gms.measurement.internal.zzhn;
import com.google.android.gms.measurement.internal.zzo;

import java.util.concurrent.Callable;

public final class AppInfoFetchTask implements Callable {
    public final zzo request;
    public final zzhn owner;

    public AppInfoFetchTask(zzhn callers, zzo request) {
        this.request = request;
        this.owner = callers;
    }

    @Override
    public final Object call() throws Exception {
        this.owner.c.M();
        return new zzaj(this.owner.c.b(this.request.zza));
    }
}
