/*
 * Carries a volume value and optional custom JSON; its c() override passes d(), the volume and the
 * JSON to zzE on the client's c field.
 */
package app.cast.remote;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.f_2;
import com.google.android.gms.cast.internal.zzao;

import org.json.JSONObject;

public final class VolumeRequest extends f_2 {
    public final RemoteMediaClient client;
    public final double volume;
    public final JSONObject jsonObject;

    public VolumeRequest(RemoteMediaClient client, double volume, JSONObject customData) {
        // Passes false to the f_2 constructor, like the other JSON-carrying requests.
        super(client, false);
        this.client = client;
        this.volume = volume;
        this.jsonObject = customData;
    }

    @Override
    public final void c() throws zzao {
        client.c.zzE(d(), volume, jsonObject);
    }
}
