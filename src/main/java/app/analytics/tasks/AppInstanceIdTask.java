/*
 * Callable that returns the app instance id string for a request, or null when either consent
 * check fails.
 */
package app.analytics.tasks;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.internal.zzin;
import com.google.android.gms.measurement.internal.zznc;
import com.google.android.gms.measurement.internal.zzo;

import java.util.concurrent.Callable;

public final class AppInstanceIdTask implements Callable {
    public final zzo request;
    public final zznc service;

    public AppInstanceIdTask(zznc callers, zzo request) {
        this.request = request;
        this.service = callers;
    }

    @Override
    public final Object call() throws Exception {
        zzo request = this.request;
        // A null zza fails here, before any consent lookup.
        String appId = Preconditions.checkNotNull(request.zza);
        zznc service = this.service;
        // Both the state stored for the app id and the state decoded from the request's zzt must
        // report zzj() true. If either is false, the id is never read and the denial is logged.
        if (service.z(appId).zzj() && zzin.zzb(request.zzt).zzj()) {
            String instanceId = service.d(request).g();
            return instanceId;
        }
        service.zzj().zzp().zza("Analytics storage consent denied. Returning null app instance id");
        return null;
    }
}
