/*
 * Segment holding SemaphoreConstants.SIZE atomic slots that start null; g reports that size, and h
 * marks a slot TAKEN before calling i.
 */
package app.sync

import java.util.concurrent.atomic.AtomicReferenceArray

import ub.v_2
import ya.f_2

/*
 * Segment holding a fixed number of semaphore permit slots.
 */

class SemaphoreSegment(id: Long, prev: SemaphoreSegment?, pinnedPages: Int) : v_2<SemaphoreSegment>(id, prev, pinnedPages) {
    val slots = AtomicReferenceArray<Any?>(SemaphoreConstants.SIZE)
    override fun g() = SemaphoreConstants.SIZE
    override fun h(index: Int, context: f_2) {
        // An atomic set, so concurrent readers see either TAKEN or the slot's prior value.
        slots.set(index, SemaphoreConstants.TAKEN)
        i()
    }
    override fun toString() = "SemaphoreSegment[id=$q, hashCode=${hashCode()}]"
}
