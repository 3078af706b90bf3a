/*
 * Click handler that asks the remote media client to skip the current ad, but only while the
 * activity's w0 view is clickable and a client exists; in every other case the click does nothing.
 */
package app.cast.controller;

import android.view.View;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;

public final class SkipAdClickListener implements View.OnClickListener {
    public final ExpandedControllerActivity activity;

    public SkipAdClickListener(ExpandedControllerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ExpandedControllerActivity expandedControllerActivity = this.activity;
        // The clickability of w0 gates the skip, not that of the clicked view passed in.
        if (expandedControllerActivity.w0.isClickable()) {
            RemoteMediaClient client = expandedControllerActivity.s();
            if (client != null) {
                client.skipAd();
            }
        }
    }
}
