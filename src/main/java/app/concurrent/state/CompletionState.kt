/*
 * A lock-free state cell that collects waiters until it is completed or cancelled. The volatile
 * state holds either a CompletionStates marker or a List of waiters. Every change is a
 * compare-and-set through stateUpdater inside a retry loop, so racing threads re-read the state
 * and try again instead of blocking. tryRegister succeeds only when addWaiter appends the waiter.
 */
package app.concurrent.state

import app.util.AppUtils
import pb.f_2
import pb.g_2
import pb.w1_2
import ub.v_2
import wa.m_2
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

class CompletionState<R> : f_2,
    w1_2, WaiterRegistry<R> {

    companion object {
        // Looks the state field up by its name
        @JvmStatic
        val stateUpdater = AtomicReferenceFieldUpdater.newUpdater(
            CompletionState::class.java, Any::class.java, "state\$volatile")
    }

    @Volatile
    private var `state$volatile`: Any? = null

    override fun tryRegister(waiter: Any?, request: R?): Boolean {
        // addWaiter returns 1 when the waiter was added to the state list.
        return addWaiter(waiter) == 1
    }

    override fun c(segment: v_2<*>, index: Int) {
    }

    /**
     * Moves any state except completed to cancelled; a lost race re-reads the state and tries
     * again.
     */
    override fun b(cause: Throwable?) {
        while (true) {
            val state = `state$volatile`
            if (state === CompletionStates.stateCompleted) {
                // Already completed -- do nothing
                return
            }
            val update: Any = CompletionStates.stateCancelled
            if (stateUpdater.compareAndSet(this, state, update)) {
                return
            }
        }
    }

    /**
     * Returns 2 if cancelled, and 3 if completed or if a Waiter holds the state. From stateReg the
     * first waiter becomes a one-element list, and later waiters replace the list with the result
     * of m_2.w0.
     */
    fun addWaiter(waiter: Any?): Int {
        while (true) {
            val state = `state$volatile`
            if (state is g_2) {
                continue
            }
            if (state == CompletionStates.stateCompleted || state is CompletionState<*>.Waiter) {
                return 3
            }
            if (state == CompletionStates.stateCancelled) {
                return 2
            }
            if (state == CompletionStates.stateReg) {
                val update = AppUtils.singletonListOf(waiter)
                if (stateUpdater.compareAndSet(this, state, update)) {
                    return 1
                }
                continue
            }
            if (state !is List<*>) {
                throw IllegalStateException("Unexpected state: $state")
            }
            // Slow path -- copy the waiters list
            val update = m_2.w0(waiter, state)
            if (stateUpdater.compareAndSet(this, state, update)) {
                return 1
            }
            continue
        }
    }

    inner class Waiter()
}
