/*
 * Implements zzar with two parts that share one counter and one client: zza hands out increasing
 * request ids, and zzb sends a namespace and payload through castClient, attaching a zzbe failure
 * listener that carries the request id. castClient is a mutable public field and must be set
 * before zzb is called.
 */
package app.cast.remote;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.zzbe;
import com.google.android.gms.cast.internal.CastUtils;
import com.google.android.gms.cast.internal.zzar;
import com.google.android.gms.cast.zzr;

import java.util.concurrent.atomic.AtomicLong;

public final class MediaChannelSender implements zzar {
    public zzr castClient;
    public final RemoteMediaClient remoteMediaClient;
    public final AtomicLong requestIdCounter;

    public MediaChannelSender(RemoteMediaClient remoteMediaClient) {
        this.remoteMediaClient = remoteMediaClient;
        // Seeds from the low 16 bits of CastUtils.zza() times 10000; the largest seed, 65535 *
        // 10000 = 655,350,000, still fits in an int, and low bits of 9029 give 90,290,000.
        requestIdCounter = new AtomicLong((long) ((CastUtils.zza() & 65535) * 10000));
    }

    @Override
    public final long zza() {
        // getAndIncrement returns the current value, then adds one atomically, so concurrent
        // callers never receive the same id.
        return requestIdCounter.getAndIncrement();
    }

    @Override
    public final void zzb(String namespace, String payload, long requestId, String originPeerId) {
        zzr castClient;
        // Reads the field once into a local, so the null check and the send use the same reference
        // even if the field is reassigned meanwhile.
        if ((castClient = this.castClient) == null) {
            throw new IllegalStateException("Device is not connected");
        } else castClient.zzh(namespace, payload)
                .addOnFailureListener(new zzbe(this, requestId));
    }
}
