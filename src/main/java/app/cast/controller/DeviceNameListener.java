/*
 * Cast listener that calls the expanded controller activity's v method when the receiver's device
 * name changes; RemoteMediaListener calls the same method on status updates.
 */
package app.cast.controller;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;

public final class DeviceNameListener extends Cast.Listener {
    public final ExpandedControllerActivity activity;

    public DeviceNameListener(ExpandedControllerActivity expandedControllerActivity) {
        this.activity = expandedControllerActivity;
    }

    @Override
    public final void onDeviceNameChanged() {
        this.activity.v();
    }
}
