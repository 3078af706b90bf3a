/*
 * Wraps one of two payloads, a JSONObject or an int[], and records which constructor was used in
 * requestType. The c() override dispatches on that tag, sending the int[] to zzv and the JSON to
 * zzq, each with d() first.
 */
package app.cast.remote;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.f_2;
import com.google.android.gms.cast.internal.zzao;

import org.json.JSONObject;

public final class QueueOperationRequest extends f_2 {
    public final int requestType; // 1 for jsonObject, 0 for ints
    public final RemoteMediaClient client;
    public final Object payload; // int[] or JSONObject

    public QueueOperationRequest(RemoteMediaClient client, JSONObject jsonObject) {
        super(client, false);
        this.requestType = 1;
        this.client = client;
        this.payload = jsonObject;
    }

    public QueueOperationRequest(RemoteMediaClient client, int[] ints) {
        // Only the int[] form passes true to the f_2 constructor.
        super(client, true);
        this.requestType = 0;
        this.client = client;
        this.payload = ints;
    }

    @Override
    public final void c() throws zzao {
        // Only the constructors set requestType, so 0 always pairs with an int[] and 1 with a
        // JSONObject, which keeps both casts below from failing; any value other than 0 takes the
        // JSON branch.
        switch (this.requestType) {
            case 0:
                client.c.zzv(d(), (int[]) payload);
                break;
            default:
                client.c.zzq(d(), (JSONObject) payload);
                break;
        }
    }
}
