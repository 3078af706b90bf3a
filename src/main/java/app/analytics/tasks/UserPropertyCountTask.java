/*
 * Callable that calls owner.c.M() and then queries the event database from owner.c.zzf() for user
 * properties. The query matches the package name, origin and event name, and the database's answer
 * is returned as is.
 */
package app.analytics.tasks;

import com.google.android.gms.measurement.internal.zzhn;

import java.util.concurrent.Callable;

public final class UserPropertyCountTask implements Callable {
    public final String packageName;
    public final String origin;
    public final String eventName;
    public final zzhn owner;

    /**
     * The strings are stored unchanged, with no null or empty checks in this class.
     */
    public UserPropertyCountTask(zzhn callers, String packageName, String origin, String eventName) {
        this.packageName = packageName;
        this.origin = origin;
        this.eventName = eventName;
        this.owner = callers;
    }

    @Override
    public final Object call() throws Exception {
        // The database is fetched and queried only after M() returns.
        this.owner.c.M();
        EventDatabase eventDatabase = this.owner.c.zzf();
        String origin = this.origin;
        String eventName = this.eventName;
        return eventDatabase.getUserProperties(this.packageName, origin, eventName);
    }
}
