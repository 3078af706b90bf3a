/*
 * Click listener that cancels the Dialog held in the fragment's K0 field, if there is one, and
 * then sets K0 to null.
 */
package app.cast.remote;

import android.app.Dialog;
import android.content.DialogInterface;

import com.google.android.gms.cast.framework.media.TracksChooserDialogFragment;

public final class TracksDialogCancelListener implements DialogInterface.OnClickListener {
    public final TracksChooserDialogFragment dialogFragment;

    public TracksDialogCancelListener(TracksChooserDialogFragment from) {
        dialogFragment = from;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        TracksChooserDialogFragment dialogFragment = this.dialogFragment;
        Dialog dialog = dialogFragment.K0;
        if (dialog != null) {
            dialog.cancel();
            // Clearing K0 after the cancel makes any later click, from here or the confirm
            // listener, a no-op.
            dialogFragment.K0 = null;
        }
    }
}
