/*
 * Runnable whose run passes target and Unit to scheduler's n.
 */
package app.mainthread

import pb.g_2
import pb.h_2

class DispatchTask(scheduler: h_2, val target: HandlerDispatcher) : Runnable {
    val scheduler: g_2 = scheduler

    override fun run() {
        scheduler.n(target, Unit)
    }
}
