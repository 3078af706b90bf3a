/*
 * TimerTask whose run hands the controller's a set to the client's b method and then reposts
 * itself with postDelayed on controller.e.b, passing controller.b as the delay.
 */
package app.cast.remote;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.i_2;

import java.util.HashSet;
import java.util.TimerTask;

public final class ProgressUpdateTask extends TimerTask {
    public final i_2 controller;

    public ProgressUpdateTask(i_2 controller) {
        super();
        this.controller = controller;
    }

    @Override
    public final void run() {
        i_2 controller = this.controller;
        RemoteMediaClient remoteMediaClient = controller.e;
        HashSet hashSet = controller.a;
        remoteMediaClient.b(hashSet);
        // Each run schedules the next one, so the repetition stops if b throws before this line is
        // reached.
        controller.e.b.postDelayed(this, controller.b);
    }
}
