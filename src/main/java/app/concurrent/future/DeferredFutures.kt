/*
 * Wraps a deferred in a DeferredResolver tagged "Deferred.asListenableFuture" and hands it to
 * u.b_2.a.
 */
package app.concurrent.future

import pb.h0_2

object DeferredFutures {

    @JvmStatic
    fun asListenableFuture(deferred: h0_2): u.b_2.d_2<Any> {
        return u.b_2.a(DeferredResolver(0, deferred, "Deferred.asListenableFuture"))
    }
}
