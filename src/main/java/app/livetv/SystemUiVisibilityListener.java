package app.livetv;

import android.view.View;

import fullscreen.FullscreenHandler;

public final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    public final PlayerFragment fragment;

    public SystemUiVisibilityListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        PlayerFragment fragment = this.fragment;
        // 全屏模式下系统栏重新出现时，重新进入全屏
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0
                && fragment.getFullscreenHandler().getState() == FullscreenHandler.FullscreenState.ON) {
            fragment.setFullscreen(true);
        }
    }
}
