/*
 * Runnable that captures two zzin values, two times and a flag, then replays them on the owning
 * zziv object. run calls e with the previous value, may call l with the start time, calls f with
 * the end time and the manual flag, and ends with g on previous and current.
 */
package app.analytics.tasks;

import com.google.android.gms.internal.measurement.zznk;
import com.google.android.gms.measurement.internal.zzbf;
import com.google.android.gms.measurement.internal.zzin;
import com.google.android.gms.measurement.internal.zziv;

public final class ActivityTrackingTask implements Runnable {
    public final zziv owner;
    public final zzin previous;

    public final long startTime;
    public final long endTime;
    public final boolean isManual;
    public final zzin current;


    public ActivityTrackingTask(zziv callers, zzin previous, long start, long timeMs, boolean forceTrackEvent, zzin current) {
        this.owner = callers;
        this.previous = previous;
        this.startTime = start;
        this.endTime = timeMs;
        this.isManual = forceTrackEvent;
        this.current = current;
    }

    @Override
    public final void run() {
        this.owner.e(this.previous);
        // l is skipped only when zznk.zza() returns true and owner.zze().zza(zzbf.zzcu) is also
        // true; in every other case it runs with false and startTime.
        if(!zznk.zza() || !this.owner.zze().zza(zzbf.zzcu)) {
            this.owner.l(false, this.startTime);
        }

        zziv.f(this.owner, this.previous, this.endTime, true, this.isManual);
        zziv owner = this.owner;
        zziv.g(owner, this.previous, this.current);
    }
}
