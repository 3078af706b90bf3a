/*
 * Ends one exposure of an ad unit. The measurement object keeps a per-unit open count in map c and
 * per-unit start times in map b. Each call lowers the unit's count. Only when the count reaches
 * zero is the unit's duration reported through measurement.b. When no units remain open, the
 * overall duration since d is also reported, through measurement.a, and d is cleared.
 */
package app.analytics.tasks;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.internal.zzb;
import com.google.android.gms.measurement.internal.zzkp;

import t.i_2;

public final class AdUnitExposureEndTask implements Runnable {
    public final long timestamp;
    public final String adUnitId;
    public final zzb measurement;

    public AdUnitExposureEndTask(zzb callers, String adUnitId, long timestamp) {
        this.measurement = callers;
        this.adUnitId = adUnitId;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        zzb measurement = this.measurement;
        measurement.zzt();
        String adUnitId = this.adUnitId;
        // An empty id is rejected here, before either map is read.
        Preconditions.checkNotEmpty(adUnitId);
        i_2 mapAdUnitExposureCount = measurement.c;
        Integer exposureCount = (Integer) mapAdUnitExposureCount.getOrDefault(adUnitId, null);
        // An id with no recorded count is only logged, and the maps stay unchanged.
        if(exposureCount == null) {
            measurement.zzj().zzg().zza("Call to endAdUnitExposure for unknown ad unit id", adUnitId);
            return;
        }

        zzkp autoUserProperty = measurement.zzn().zza(false);
        // Example: a count of 2 becomes 1 and is stored back, while a count of 1 becomes 0 and
        // closes the unit.
        int newExposureCount = exposureCount.intValue() - 1;
        if(newExposureCount == 0) {
            mapAdUnitExposureCount.remove(adUnitId);
            long totalAdUnitExposure;
            i_2 mapAdUnitExposureStartTime = measurement.b;
            Long exposureStartTime = (Long) mapAdUnitExposureStartTime.getOrDefault(adUnitId, null);
            if(exposureStartTime == null) {
                measurement.zzj().zzg().zza("First ad unit exposure time was never set");
            }
            else {
                // The duration is the end minus the start, e.g. 5000 − 2000 = 3000. The start
                // entry is then removed, so a later exposure of the same unit records a new start.
                totalAdUnitExposure = this.timestamp - exposureStartTime.longValue();
                mapAdUnitExposureStartTime.remove(adUnitId);
                measurement.b(adUnitId, totalAdUnitExposure, autoUserProperty);
            }

            // The last open ad unit also ends the overall ad exposure
            if(mapAdUnitExposureCount.isEmpty()) {
                long totalExposureStartTime = measurement.d;
                // Zero in d means no overall start is recorded. After reporting, d is reset to
                // zero so the next overall exposure is measured from its own start.
                if(totalExposureStartTime == 0) {
                    measurement.zzj().zzg().zza("First ad exposure time was never set");
                }
                else {
                    totalAdUnitExposure = this.timestamp - totalExposureStartTime;
                    measurement.a(totalAdUnitExposure, autoUserProperty);
                    measurement.d = 0;
                }
            }
        }
        else {
            mapAdUnitExposureCount.put(adUnitId, newExposureCount);
        }
    }
}
