/*
 * Runs one of several deferred actions against a stored target, with the action picked by an
 * integer type fixed at construction. run casts the target to the class its case expects, so a
 * mismatched pair fails with ClassCastException only when run executes. The cases share no state;
 * each touches only its own target.
 */
package app.util;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.appcompat.widget.i1_2;
import androidx.lifecycle.h_2;

import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;

import functions.Callback;

import list.ListController;

import paging.PagedList;

import playback.PlaybackLoader;

import ref.ObjectRef;

import video.SurfaceController;

public final class ActionRunnable implements Runnable {
    public final Object target;
    /**
     * Values 0 to 7 pick a specific case; any other value falls to the surface-teardown default.
     */
    public final int type;

    public ActionRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void run() {
        switch (type) {
            case 0:
                ActivityTask task = (ActivityTask) target;
                ActivityTask.execute(task);
                break;
            case 1:
                i1_2 popup = (i1_2) target;
                popup.c(false);
                break;
            case 2:
                ObjectRef seekCancelLambda = (ObjectRef) target;
                Callback callback = (Callback) seekCancelLambda.element;
                if (callback != null) {
                    callback.call();
                }

                break;
            case 3:
                h_2 manager = (h_2) target;

                // Recompute while invalidated; another pass runs if it was invalidated again meanwhile
                boolean computed;
                do {
                    computed = false;
                    // Only a caller whose compareAndSet flips d from false to true computes; a
                    // concurrent caller goes straight to the loop test.
                    if (manager.d.compareAndSet(false, true)) {
                        PagedList value = null;
                        try {
                            // Each pass clears c, so several invalidations collapse into one
                            // recomputation and only the last value from a is kept.
                            while (manager.c.compareAndSet(true, false)) {
                                computed = true;
                                value = manager.a();
                            }
                            if (computed) {
                                manager.b.i(value);
                            }
                        } finally {
                            // Reset in finally so an exception from a or b.i cannot leave d true
                            // and block later passes.
                            manager.d.set(false);
                        }
                    }
                } while (computed && manager.c.get());

                break;
            case 4:
                ListController.Holder holder = (ListController.Holder) target;
                holder.position = -1;
                break;
            case 5:
                com.google.android.exoplayer2.source.m_2 mediaSource = (com.google.android.exoplayer2.source.m_2) target;
                mediaSource.z();
                break;
            case 6:
                PlaybackLoader playbackLoader = (PlaybackLoader) target;
                playbackLoader.updateRequested = true;
                playbackLoader.maybeUpdate();
                break;
            case 7:
                SsMediaSource ssMediaSource = (SsMediaSource) target;
                ssMediaSource.w();
                break;
            default:
                // Listeners are told before any release, and only when a Surface exists; a lone
                // SurfaceTexture is released without notifying them.
                SurfaceController player = (SurfaceController) target;
                Surface surface = player.surface;
                if (surface != null) {
                    for (SurfaceController.Listener listener : player.listeners) {
                        listener.onSurfaceDestroyed();
                    }
                }

                SurfaceTexture surfaceTexture = player.surfaceTexture;
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                }

                if (surface != null) {
                    surface.release();
                }

                // Clearing both fields makes a second run a no-op, so nothing is released twice.
                player.surfaceTexture = null;
                player.surface = null;
                break;
        }

    }
}
