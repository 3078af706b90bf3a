/*
 * Measures screen exposure and engagement time for a zzmh owner and turns them into a user
 * engagement value _et. The constructor sets exposureStart and lastEngagementTime to the owner's
 * elapsedRealtime. recordEngagement measures against those values and logs the result. For
 * automatic reports it also sends event _e with origin auto. It then restarts the exposure and
 * reschedules the delayed task.
 */
package app.analytics.tasks;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.zzbf;
import com.google.android.gms.measurement.internal.zzmh;
import com.google.android.gms.measurement.internal.zznp;

public final class EngagementTimer {
    public final zzmh owner;
    public final EngagementTask task;
    public long exposureStart;
    public long lastEngagementTime;

    public EngagementTimer(zzmh owner) {
        this.owner = owner;
        this.task = new EngagementTask(this, owner.a, 1);
        this.exposureStart = owner.zzb().elapsedRealtime();
        this.lastEngagementTime = this.exposureStart;
    }

    public final boolean recordEngagement(boolean foreground, boolean manual, long now) {
        this.owner.zzt();
        this.owner.zzu();
        if(this.owner.a.zzac()) {
            this.owner.zzk().q.zza(this.owner.zzb().currentTimeMillis());
        }

        long timeElapsed = now - this.exposureStart;
        // Reports that are not in the foreground and last under one second are dropped. For
        // example, now 1500 and start 800 gives 700, so the method returns false and changes no
        // state.
        if(!foreground && timeElapsed < 1000) {
            this.owner.zzj().zzp().zza("Screen exposed for less than 1000 ms. Event not sent. time", Long.valueOf(timeElapsed));
            return false;
        }

        // Manual reports measure from the exposure start and leave the engagement clock alone
        if(!manual) {
            timeElapsed = now - this.lastEngagementTime;
            this.lastEngagementTime = now;
        }

        this.owner.zzj().zzp().zza("Recording user engagement, ms", Long.valueOf(timeElapsed));
        Bundle params = new Bundle();
        params.putLong("_et", timeElapsed);
        boolean featureDisabled = !this.owner.zze().zzv();
        zznp.zza(this.owner.zzn().zza(featureDisabled), params, true);
        if(!manual) {
            this.owner.zzm().r("auto", "_e", params);
        }

        // The next exposure is measured from this call, whether or not an event was sent.
        this.exposureStart = now;
        DelayedTask task = this.task;
        task.cancel();
        // Cancelling before scheduling leaves at most one pending run of the task.
        task.schedule(zzbf.zzba.zza(null).longValue());
        return true;
    }
}
