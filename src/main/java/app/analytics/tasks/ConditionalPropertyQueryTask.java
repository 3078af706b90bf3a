/*
 * Callable that calls owner.c.M() and then queries the event database from owner.c.zzf() for
 * conditional properties. The query matches the stored package name, origin and event name, and
 * the database's result is returned directly.
 */
package app.analytics.tasks;

import com.google.android.gms.measurement.internal.zzhn;

import java.util.concurrent.Callable;

public final class ConditionalPropertyQueryTask implements Callable {
    public final String packageName;
    public final String origin;
    public final String eventName;
    public final zzhn owner;

    /**
     * The strings are kept exactly as passed, with no validation in this class.
     */
    public ConditionalPropertyQueryTask(zzhn callers, String packageName, String origin, String eventName) {
        this.packageName = packageName;
        this.origin = origin;
        this.eventName = eventName;
        this.owner = callers;
    }

    @Override
    public final Object call() throws Exception {
        // The query only starts after M() returns.
        owner.c.M();
        EventDatabase eventDatabase = this.owner.c.zzf();
        String origin = this.origin;
        String eventName = this.eventName;
        return eventDatabase.getConditionalProperties(this.packageName, origin, eventName);
    }
}
