/*
 * Carries a mute flag and optional custom JSON; its c() override passes d(), the flag and the JSON
 * to zzF on the client's c field.
 */
package app.cast.remote;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.f_2;
import com.google.android.gms.cast.internal.zzao;

import org.json.JSONObject;

public final class MuteRequest extends f_2 {
    public final RemoteMediaClient client;
    public final boolean muted;
    public final JSONObject jsonObject;

    public MuteRequest(RemoteMediaClient client, boolean muted, JSONObject customData) {
        // Passes false to the f_2 constructor, like the other JSON-carrying requests.
        super(client, false);
        this.client = client;
        this.muted = muted;
        jsonObject = customData;
    }

    @Override
    public final void c() throws zzao {
        client.c.zzF(d(), muted, jsonObject);
    }
}
