/*
 * Holds three ints and a RemoteMediaClient fixed at construction, and when its c() override runs
 * it forwards them unchanged to zzt on the client's c field, after the zzas value returned by d().
 */
package app.cast.remote;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.f_2;
import com.google.android.gms.cast.internal.zzao;
import com.google.android.gms.cast.internal.zzaq;
import com.google.android.gms.cast.internal.zzas;

public final class ItemRangeRequest extends f_2 {
    public final int firstValue, secondValue, thirdValue;
    public final RemoteMediaClient client;

    public ItemRangeRequest(RemoteMediaClient client, int firstValue, int secondValue, int thirdValue) {
        // Passes true to the f_2 constructor, as the int[] form of QueueOperationRequest does,
        // while the JSON-carrying requests pass false.
        super(client, true);
        this.client = client;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
    }

    @Override
    public final void c() throws zzao {
        zzaq channel = client.c;
        zzas tracker = d();
        int secondValue = this.secondValue;
        int thirdValue = this.thirdValue;
        // Arguments are positional, so swapping the constructor's int arguments changes what zzt
        // receives.
        channel.zzt(tracker, this.firstValue, secondValue, thirdValue);
    }
}
