package app.events;

import app.di.ForegroundObserver;
import app.logging.Logger2;
import app.runtime.Intrinsics;
import app.update.InstallState;
import app.update.listener.InstallStateListener;

import pl.zalsavan.info.ui.MainActivity;

public final class StatusListener implements InstallStateListener {
    public final MainActivity activity;

    public StatusListener(final MainActivity activity) { this.activity = activity; }

    @Override
    public final void onStateUpdate(final InstallState installState) {
        // Only status 11 is handled; every other install status is ignored.
        if (installState.getInstallStatus() == 11) {
            final ForegroundObserver observer = activity.appLifecycleObserver;
            if (observer == null) {
                Intrinsics.throwUninitializedPropertyAccessException("appLifecycleObserver");
                throw null;
            }
            // The foreground value may be unset: true shows the update prompt, false completes the
            // update at once, and null only logs.
            final Boolean inForeground = observer.isInForeground.getValue();
            if (Intrinsics.areEqual(inForeground, Boolean.TRUE)) activity.showUpdateSnackbar();
            else if (Intrinsics.areEqual(inForeground, Boolean.FALSE)) activity.getAppUpdateManager().completeUpdate();
            else if (inForeground == null) Logger2.instance.log("UpdateManager = null");
        }
    }
}
