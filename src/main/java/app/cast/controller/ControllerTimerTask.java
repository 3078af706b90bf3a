/*
 * On each tick of a java.util.Timer, moves the controller refresh onto the main thread by posting
 * a kind 0 ControllerTask that calls the activity's u method with the stored client.
 */
package app.cast.controller;

import android.os.Looper;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;
import com.google.android.gms.internal.cast.zzed;

import java.util.TimerTask;

public final class ControllerTimerTask extends TimerTask {
    public final ExpandedControllerActivity activity;
    public final RemoteMediaClient client;

    public ControllerTimerTask(ExpandedControllerActivity activity, RemoteMediaClient remoteMediaClient) {
        this.activity = activity;
        this.client = remoteMediaClient;
    }

    @Override
    public final void run() {
        // A new handler is built on the main looper every tick, so the timer thread itself never
        // touches the activity.
        new zzed(Looper.getMainLooper()).post(new ControllerTask((Object) this, 0));
    }
}
