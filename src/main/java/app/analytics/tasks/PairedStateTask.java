/*
 * Runnable that captures two zzkp values, a timestamp and a flag. When run, it passes them to
 * state.e in that order, with null as a fifth argument.
 */
package app.analytics.tasks;

import com.google.android.gms.measurement.internal.zzkp;
import com.google.android.gms.measurement.internal.zzks;

public final class PairedStateTask implements Runnable {
    public final zzkp first;
    public final zzkp second;
    public final long timestamp;
    public final boolean flag;
    public final zzks state;

    public PairedStateTask(zzks state, zzkp first, zzkp second, long timestamp, boolean flag) {
        this.first = first;
        this.second = second;
        this.timestamp = timestamp;
        this.flag = flag;
        this.state = state;
    }

    @Override
    public final void run() {
        this.state.e(this.first, this.second, this.timestamp, this.flag, null);
    }
}
