/*
 * Makes a CastSeekBar present itself to accessibility services as a standard SeekBar and lets
 * scroll actions move it in fixed steps. Events report zza.zzb as the item count and the current
 * progress as the index. Nodes list scroll forward and backward only while the view is enabled,
 * and performAccessibilityAction carries out those two actions.
 */
package app.cast.controller;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.SeekBar;

import com.google.android.gms.cast.framework.media.widget.CastSeekBar;
import com.google.android.gms.cast.framework.media.widget.zzd;
import com.google.android.gms.common.util.PlatformVersion;

public final class SeekBarAccessibilityDelegate extends View.AccessibilityDelegate {
    public final CastSeekBar seekBar;

    public SeekBarAccessibilityDelegate(CastSeekBar castSeekBar) {
        this.seekBar = castSeekBar;
    }

    @Override
    public final void onInitializeAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        super.onInitializeAccessibilityEvent(view, accessibilityEvent);
        accessibilityEvent.setClassName(SeekBar.class.getName());
        CastSeekBar castSeekBar = this.seekBar;
        accessibilityEvent.setItemCount(castSeekBar.zza.zzb);
        accessibilityEvent.setCurrentItemIndex(castSeekBar.getProgress());
    }

    @Override
    @TargetApi(16)
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo accessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
        accessibilityNodeInfo.setClassName(SeekBar.class.getName());
        // 4096 and 8192 are the scroll forward and scroll backward actions.
        if (PlatformVersion.isAtLeastJellyBean() && view.isEnabled()) {
            accessibilityNodeInfo.addAction(4096);
            accessibilityNodeInfo.addAction(8192);
        }
    }

    @Override
    @TargetApi(16)
    public final boolean performAccessibilityAction(View view, int action, Bundle bundle) {
        // A disabled view refuses every action, even ones the base delegate would otherwise
        // handle.
        if (!view.isEnabled()) {
            return false;
        }
        // The base delegate gets the first chance; only actions it declines reach the scroll
        // handling below.
        if (super.performAccessibilityAction(view, action, bundle)) {
            return true;
        }
        if (!PlatformVersion.isAtLeastJellyBean() || (action != 4096 && action != 8192)) {
            return false;
        }
        CastSeekBar castSeekBar = this.seekBar;
        // Each step runs the same sequence: set o, notify zzd.zzb, move the bar, clear o, then
        // notify zzd.zzc; a null zzd skips only the notifications.
        castSeekBar.o = true;
        zzd startListener = castSeekBar.zzd;
        if (startListener != null) {
            startListener.zzb(castSeekBar);
        }
        // One twentieth of zza.zzb, rounded down: with 1000 the step is 50, so forward from 300
        // asks c for 350 and backward asks for 250; below 20 the step is 0 and progress is
        // unchanged.
        int step = castSeekBar.zza.zzb / 20;
        if (action == 8192) {
            step = -step;
        }
        castSeekBar.c(castSeekBar.getProgress() + step);
        castSeekBar.o = false;
        zzd stopListener = castSeekBar.zzd;
        if (stopListener != null) {
            stopListener.zzc(castSeekBar);
        }
        return true;
    }
}
