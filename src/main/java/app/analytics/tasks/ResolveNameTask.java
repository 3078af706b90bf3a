/*
 * Callable that calls owner.c.M() and then returns the event database's resolveName result for the
 * stored name.
 */
package app.analytics.tasks;

import com.google.android.gms.measurement.internal.zzhn;

import java.util.concurrent.Callable;

public final class ResolveNameTask implements Callable {
    public final String name;
    public final zzhn owner;

    public ResolveNameTask(zzhn callers, String name) {
        this.name = name;
        this.owner = callers;
    }

    @Override
    public final Object call() throws Exception {
        this.owner.c.M();
        return this.owner.c.zzf().resolveName(this.name);
    }
}
