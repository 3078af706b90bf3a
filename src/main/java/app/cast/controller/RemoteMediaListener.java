/*
 * Sends remote media client events to the expanded controller activity. Status updates either
 * refresh the activity or close it. Metadata changes call w, ad break changes call x, and sending
 * a request puts a loading string in k0. Queue and preload updates are ignored.
 */
package app.cast.controller;

import com.google.android.gms.cast.framework.R;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;

public final class RemoteMediaListener implements RemoteMediaClient.Listener {
    public final ExpandedControllerActivity activity;

    public RemoteMediaListener(ExpandedControllerActivity expandedControllerActivity) {
        this.activity = expandedControllerActivity;
    }

    @Override
    public final void onStatusUpdated() {
        ExpandedControllerActivity activity = this.activity;
        RemoteMediaClient client = activity.s();
        if (client != null && client.hasMediaSession()) {
            // While a media session exists, C0 is cleared before refreshing, so a later status
            // update without a session will finish the activity.
            activity.C0 = false;
            activity.v();
            activity.x();
            return;
        }
        // Without a session the activity closes only when C0 is false; while C0 is set it stays
        // open through such updates.
        if (!activity.C0) {
            activity.finish();
        }
    }

    @Override
    public final void onMetadataUpdated() {
        this.activity.w();
    }

    @Override
    public final void onQueueStatusUpdated() {
    }

    @Override
    public final void onPreloadStatusUpdated() {
    }

    @Override
    public final void onSendingRemoteMediaRequest() {
        ExpandedControllerActivity expandedControllerActivity = this.activity;
        // The string is read from resources on every request, so it follows the current
        // configuration.
        expandedControllerActivity.k0.setText(expandedControllerActivity.getResources().getString(R.string.cast_expanded_controller_loading));
    }

    @Override
    public final void onAdBreakStatusUpdated() {
        this.activity.x();
    }
}
