/*
 * Listens for system UI visibility changes on a PlayerFragment. If the bars come back while the
 * fullscreen handler still reports ON, it asks the fragment to apply fullscreen again.
 */
package app.livetv;

import android.view.View;

import fullscreen.FullscreenHandler;

public final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    /**
     * Supplies both the fullscreen state check and the call that restores it.
     */
    public final PlayerFragment fragment;

    public SystemUiVisibilityListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        // When the system bars reappear in fullscreen mode, fullscreen is entered again.
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0
                && fragment.getFullscreenHandler().getState() == FullscreenHandler.FullscreenState.ON) {
            fragment.setFullscreen(true);
        }
    }
}
