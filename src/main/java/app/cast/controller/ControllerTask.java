/*
 * Runs one of four kinds of deferred work through a single Runnable, using kind to choose the
 * action and to decide what type target is cast to. ControllerTimerTask posts a kind 0 task to the
 * main looper to refresh an expanded controller. The one-argument constructor always yields kind
 * 2, and the two-argument one lets the caller pick any kind.
 */
package app.cast.controller;

import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.zact;
import com.google.android.gms.tasks.OnCanceledListener;

import app.tasks.CanceledListenerHolder;

public final class ControllerTask implements Runnable {
    /**
     * Fixed at construction and read only by run; kind and target must match, or the cast in run
     * throws ClassCastException when the task runs rather than when it is built.
     */
    public final int kind;
    public final Object target;

    /**
     * Wraps a plain Runnable as kind 2, so it runs only after the thread priority has been reset.
     */
    public ControllerTask(Runnable runnable) {
        this.kind = 2;
        this.target = runnable;
    }

    public ControllerTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // 0 refreshes the controller, 1 reports a failed connection, 2 runs the runnable at
    // default thread priority, anything else notifies the cancel listener.
    @Override
    public final void run() {
        int kind = this.kind;
        switch (kind) {
            case 0:
                // Hands the timer task's client back to the activity's u method, so each run acts
                // on the client captured when the timer task was made.
                ControllerTimerTask controllerTimerTask = (ControllerTimerTask) this.target;
                ExpandedControllerActivity expandedControllerActivity = controllerTimerTask.activity;
                int i = ExpandedControllerActivity.G0;
                expandedControllerActivity.u(controllerTimerTask.client);
                return;
            case 1:
                ((zact) this.target).i.zae(new ConnectionResult(4));
                return;
            case 2:
                // Priority 0 is the default thread priority; it is set before running so the
                // runnable does not carry over a raised or lowered priority from the posting
                // thread.
                android.os.Process.setThreadPriority(0);
                ((Runnable) this.target).run();
                return;
            default:
                // The listener is read and called while holding the holder's lock, so code that
                // takes the same lock cannot swap it out during the call; a null listener makes
                // the task a no-op.
                synchronized (((CanceledListenerHolder) this.target).lock) {
                    OnCanceledListener onCanceledListener;
                    CanceledListenerHolder holder = (CanceledListenerHolder) this.target;
                    onCanceledListener = (OnCanceledListener) holder.listener;
                    if (onCanceledListener != null) {
                        onCanceledListener.onCanceled();
                    }
                }
                return;
        }
    }
}
