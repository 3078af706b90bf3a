/*
 * BaseComponent subclass bound to a zzhj app object. Each getter forwards to one of the app's
 * accessors. The start and stop hooks call zzr and zzt on the object returned by app.zzl().
 */
package app.analytics.tasks;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.internal.zzb;
import com.google.android.gms.measurement.internal.zzfp;
import com.google.android.gms.measurement.internal.zzfq;
import com.google.android.gms.measurement.internal.zzhj;
import com.google.android.gms.measurement.internal.zziv;
import com.google.android.gms.measurement.internal.zzks;
import com.google.android.gms.measurement.internal.zzkx;
import com.google.android.gms.measurement.internal.zzmh;

public class ClientMeasurementFacade extends BaseComponent {

    public ClientMeasurementFacade(zzhj app) {
        super(app);
        Preconditions.checkNotNull(app);
    }

    public zzb getEventDispatcher() {
        return super.app.zze();
    }

    public zzfq getLogger() {
        return super.app.zzh();
    }

    public zzfp getDeveloperLog() {
        return super.app.zzi();
    }

    public zziv getEventSession() {
        return super.app.zzp();
    }

    public zzks getUserAttributes() {
        return super.app.zzq();
    }

    public zzkx getAppData() {
        return super.app.zzr();
    }

    public zzmh getAppService() {
        return super.app.zzs();
    }

    @Override
    public void start() {
        super.app.zzl().zzr();
    }

    /**
     * Any caller reaching this method gets IllegalStateException. If app is null, the getClass()
     * call throws NullPointerException first.
     */
    @Override
    public void rejectClientCall() {
        super.app.getClass();
        throw new IllegalStateException("Unexpected call on client side");
    }

    @Override
    public void stop() {
        super.app.zzl().zzt();
    }
}
