/*
 * Forwards the cast zzbz callback zza to the expanded controller activity's x method, which
 * RemoteMediaListener also calls after status and ad break updates.
 */
package app.cast.controller;

import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;
import com.google.android.gms.internal.cast.zzbz;

public final class ControlsUpdateCallback extends zzbz {
    public final ExpandedControllerActivity activity;

    public ControlsUpdateCallback(ExpandedControllerActivity expandedControllerActivity) {
        this.activity = expandedControllerActivity;
    }

    @Override
    public final void zza() {
        this.activity.x();
    }
}
