/*
 * Serves the expanded controller activity in two roles. As a session manager listener it closes
 * the activity once a cast session ends. As the zza callback it takes a loaded bitmap and puts it
 * on screen. Every other session callback is empty, so starting, resuming, suspending or failing a
 * session leaves the activity unchanged.
 */
package app.cast.controller;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.internal.zza;
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;

public final class ExpandedControllerSessionListener implements zza, SessionManagerListener<CastSession> {
    public final ExpandedControllerActivity activity;

    public ExpandedControllerSessionListener(ExpandedControllerActivity expandedControllerActivity) {
        this.activity = expandedControllerActivity;
    }

    @Override
    public final void onSessionResumed(CastSession castSession, boolean wasSuspended) {
    }

    @Override
    public final void onSessionResuming(CastSession castSession, String sessionId) {
    }

    @Override
    public final void onSessionResumeFailed(CastSession castSession, int error) {
    }

    @Override
    public final void onSessionStarted(CastSession castSession, String sessionId) {
    }

    @Override
    public final void onSessionStarting(CastSession castSession) {
    }

    @Override
    public final void onSessionStartFailed(CastSession castSession, int error) {
    }

    @Override
    public final void onSessionEnding(CastSession castSession) {
    }

    @Override
    public final void onSessionEnded(CastSession castSession, int error) {
        // Runs for every error code, so the activity closes whether the session ended normally or
        // with an error.
        this.activity.finish();
    }

    @Override
    public final void onSessionSuspended(CastSession castSession, int reason) {
    }

    @Override
    @TargetApi(23)
    public final void zza(Bitmap bitmap) {
        ExpandedControllerActivity expandedControllerActivity = this.activity;
        // A null bitmap changes neither view, so whatever was already showing stays on screen.
        if (bitmap != null) {
            View view = expandedControllerActivity.u0;
            if (view != null) {
                // Hides u0 before t0 is shown, so only the image remains visible; each view is
                // skipped if it is null, so either one may be missing without a crash.
                view.setVisibility(View.GONE);
            }
            ImageView imageView = expandedControllerActivity.t0;
            if (imageView != null) {
                imageView.setVisibility(View.VISIBLE);
                expandedControllerActivity.t0.setImageBitmap(bitmap);
            }
        }
    }
}
