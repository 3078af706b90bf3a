/*
 * Called with a deferred's completion cause, it hands the outcome to completer. A null cause
 * passes deferred.h() to completer.a. A CancellationException goes to cancel(true) on
 * completer.b?.p, and any other throwable goes to its k, in both cases after d is set true.
 */
package app.concurrent.future

import kotlin.jvm.internal.Lambda
import pb.g0_2
import java.util.concurrent.CancellationException

class DeferredCompleterListener(
    private val completer: u.b_2.a_2<Any>,
    private val deferred: g0_2<Any>
) : Lambda<Unit>(1), (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        if (cause != null) {
            if (cause is CancellationException) {
                completer.d = true
                // A null b or p counts as false, which leaves a, b and c set.
                if (completer.b?.p?.cancel(true) ?: false) {
                    completer.a = null
                    completer.b = null
                    completer.c = null
                }
            } else {
                completer.d = true
                if (completer.b?.p?.k(cause) ?: false) {
                    completer.a = null
                    completer.b = null
                    completer.c = null
                }
            }
        } else {
            completer.a(deferred.h())
        }
    }
}
