/*
 * Walks all views below a root ViewGroup depth-first, returning each view before its children. A
 * stack of paused child iterators records the path back up.
 */
package app.view.iterator

import android.view.View
import android.view.ViewGroup

/**
 * Depth-first traversal
 */
class ViewHierarchyIterator<T : View> (root: ViewChildIterator) : Iterator<T> {

    private var currentIterator: Iterator<T> = root as Iterator<T>
    private val pendingIterators = ArrayList<Iterator<T>>()

    override fun hasNext(): Boolean {
        return currentIterator.hasNext()
    }

    override fun next(): T {
        val nextView = currentIterator.next()

        val nextIterator =
            (nextView as? ViewGroup)
                ?.let{ViewChildIterator(it)}

        // Groups without children are not pushed, so the stack only ever holds levels that still
        // need resuming.
        if (null != nextIterator && nextIterator.hasNext()) {
            pendingIterators.add(currentIterator)
            currentIterator = nextIterator as Iterator<T>
        } else {
            // Exhausted levels are unwound here because hasNext consults only currentIterator.
            // Without this, it would report false while parent levels still have children left.
            while (!currentIterator.hasNext() && pendingIterators.isNotEmpty()) {
                currentIterator = pendingIterators.last()
                pendingIterators.removeAt(pendingIterators.lastIndex)
            }
        }

        return nextView
    }
}
