/*
 * Carries a seek position and optional custom JSON; its c() override passes d(), the position and
 * the JSON to zzG on the client's c field.
 */
package app.cast.remote;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.f_2;
import com.google.android.gms.cast.internal.zzao;

import org.json.JSONObject;

public final class SeekRequest extends f_2 {
    public final RemoteMediaClient client;
    public final double position;
    public final JSONObject jsonObject;

    public SeekRequest(RemoteMediaClient client, double position, JSONObject customData) {
        // Passes false to the f_2 constructor, like the other JSON-carrying requests.
        super(client, false);
        this.client = client;
        this.position = position;
        this.jsonObject = customData;
    }

    @Override
    public final void c() throws zzao {
        client.c.zzG(d(), position, jsonObject);
    }
}
