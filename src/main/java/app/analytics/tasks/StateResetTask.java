/*
 * Runnable acting on two zzks fields. Mode 0 copies j into e, and any other mode, such as 1 or -1,
 * sets j to null.
 */
package app.analytics.tasks;

import com.google.android.gms.measurement.internal.zzks;

public final class StateResetTask implements Runnable {
    public final int mode;
    public final zzks state;

    public StateResetTask(zzks state, int mode) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final void run() {
        switch(this.mode) {
            case 0: {
                this.state.e = this.state.j;
                return;
            }

            default: {
                this.state.j = null;
                return;
            }
        }
    }
}
