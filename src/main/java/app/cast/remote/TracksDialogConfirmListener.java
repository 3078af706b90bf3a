/*
 * On a click, works out which track ids should be active, sends them to the RemoteMediaClient
 * through setActiveMediaTracks, and then cancels and clears the fragment's K0 dialog. The ids come
 * from the audio and text choices returned by the two zzbu sources, plus every id in J0 that is
 * not carried by a track in I0 or H0. When G0 is false or the client has no media session, nothing
 * is sent and only the dialog is closed.
 */
package app.cast.remote;

import android.app.Dialog;
import android.content.DialogInterface;

import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.TracksChooserDialogFragment;
import com.google.android.gms.cast.framework.media.zzbu;
import com.google.android.gms.common.internal.Preconditions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;

public final class TracksDialogConfirmListener implements DialogInterface.OnClickListener {
    public final TracksChooserDialogFragment dialogFragment;
    public final zzbu audioTrackSource;
    public final zzbu textTrackSource;

    public TracksDialogConfirmListener(TracksChooserDialogFragment dialogFragment, zzbu audio, zzbu text) {
        this.dialogFragment = dialogFragment;
        audioTrackSource = audio;
        textTrackSource = text;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        TracksChooserDialogFragment dialogFragment = this.dialogFragment;
        // When G0 is false, the whole update is skipped and control falls to the outer else, which
        // only closes the dialog.
        if (dialogFragment.G0) {
            // Throws NullPointerException if L0 is null, rather than letting a null client reach
            // the session check.
            RemoteMediaClient remoteMediaClient = Preconditions.checkNotNull(dialogFragment.L0);
            if (remoteMediaClient.hasMediaSession()) {
                ArrayList activeTrackIds = new ArrayList();
                MediaTrack audioTrack = this.audioTrackSource.zza();
                // An audio choice with id -1 is skipped, but a text choice is added whatever its
                // id is.
                if (audioTrack != null && audioTrack.getId() != -1) {
                    activeTrackIds.add(audioTrack.getId());
                }
                MediaTrack textTrack = this.textTrackSource.zza();
                if (textTrack != null) {
                    activeTrackIds.add(textTrack.getId());
                }
                // Keep previously active tracks that are not listed in the dialog
                long[] currentTrackIds = dialogFragment.J0;
                if (currentTrackIds != null && currentTrackIds.length > 0) {
                    // Gathers the ids of every track in I0 and H0; for example, with J0 = {3, 9}
                    // and listed ids {1, 3}, 9 is added and 3 is not.
                    HashSet listedTrackIds = new HashSet();
                    Iterator it = dialogFragment.I0.iterator();
                    while (it.hasNext()) {
                        listedTrackIds.add(Long.valueOf(((MediaTrack) it.next()).getId()));
                    }
                    Iterator it2 = dialogFragment.H0.iterator();
                    while (it2.hasNext()) {
                        listedTrackIds.add(Long.valueOf(((MediaTrack) it2.next()).getId()));
                    }
                    for (long trackId : currentTrackIds) {
                        Long boxedTrackId = Long.valueOf(trackId);
                        if (!listedTrackIds.contains(boxedTrackId)) {
                            activeTrackIds.add(boxedTrackId);
                        }
                    }
                }

                // getId returns a long, which is boxed to Long when added, so the Long cast in the
                // copy loop holds for every element.
                long[] trackIds = new long[activeTrackIds.size()];
                for (int index = 0; index < activeTrackIds.size(); index++) {
                    trackIds[index] = ((Long) activeTrackIds.get(index)).longValue();
                }
                // The ids are sent in ascending order whatever order they were collected in; for
                // example, [9, 2, 5] becomes [2, 5, 9].
                Arrays.sort(trackIds);
                // If nothing is chosen and J0 adds no ids, an empty array is sent.
                remoteMediaClient.setActiveMediaTracks(trackIds);

                // The dialog is closed only after the request has been issued.
                Dialog dialog = dialogFragment.K0;
                if (dialog != null) {
                    dialog.cancel();
                    dialogFragment.K0 = null;
                }
            } else {
                // Without a media session, nothing is sent and the dialog is just closed.
                Dialog dialog = dialogFragment.K0;
                if (dialog != null) {
                    dialog.cancel();
                    dialogFragment.K0 = null;
                }
            }
        } else {
            Dialog dialog = dialogFragment.K0;
            if (dialog != null) {
                dialog.cancel();
                dialogFragment.K0 = null;
            }
        }
    }
}
