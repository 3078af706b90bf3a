/*
 * Callable that never yields bytes. After owner.c.M() it stops the dispatcher from zzm(), then
 * always throws IllegalStateException.
 */
package app.analytics.tasks;

import com.google.android.gms.measurement.internal.zzbd;
import com.google.android.gms.measurement.internal.zzhn;

import java.util.concurrent.Callable;

public final class ClientByteFetchTask implements Callable<byte[]> {
    public final zzhn owner;

    public ClientByteFetchTask(zzhn callers, zzbd event, String storagePackage) {
        this.owner = callers;
    }

    @Override
    public final byte[] call() throws Exception {
        this.owner.c.M();
        BaseComponent dispatcher = this.owner.c.zzm();
        // stop() runs before the throw, so its effect stays in place even though the caller only
        // sees the exception.
        dispatcher.stop();
        dispatcher.app.getClass();
        throw new IllegalStateException("Unexpected call on client side");
    }
}
