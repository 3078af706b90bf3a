/*
 * Reacts to Play Core install-state updates for MainActivity. Once an update has downloaded, it
 * either prompts the user or installs it, depending on whether the app is in the foreground.
 */
package app.events;

import app.di.ForegroundObserver;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;

import kotlin.jvm.internal.Intrinsics;

import logging.Logger;

import pl.zalsavan.info.ui.MainActivity;

public final class StatusListener implements InstallStateUpdatedListener {
    public final MainActivity activity;

    public StatusListener(final MainActivity activity) { this.activity = activity; }

    @Override
    public final void onStateUpdate(final InstallState installState) {
        // Only the downloaded status is handled; every other install status is ignored.
        if (installState.installStatus() == InstallStatus.DOWNLOADED) {
            // foregroundObserver must be set before a DOWNLOADED state arrives, or an
            // uninitialized-property exception is thrown.
            final ForegroundObserver observer = activity.foregroundObserver;
            if (observer == null) {
                Intrinsics.throwUninitializedPropertyAccessException("appLifecycleObserver");
                throw null;
            }
            final Boolean inForeground = observer.isInForeground.getValue();
            // In the foreground the user gets a snackbar, and in the background completeUpdate
            // installs at once. If no foreground value has been published yet, only a log line is
            // written.
            if (Intrinsics.areEqual(inForeground, Boolean.TRUE)) activity.showUpdateSnackbar();
            else if (Intrinsics.areEqual(inForeground, Boolean.FALSE)) activity.getAppUpdateManager().completeUpdate();
            else if (inForeground == null) Logger.log("UpdateManager = null");
        }
    }
}
