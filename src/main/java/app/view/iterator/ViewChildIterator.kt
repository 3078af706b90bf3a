/*
 * Walks the direct children of one ViewGroup by index, checking childCount on each hasNext call.
 * remove deletes the child last returned and steps the index back so that no child is skipped.
 */
package app.view.iterator

import android.view.View
import android.view.ViewGroup

class ViewChildIterator
    (
    private val parent: ViewGroup): MutableIterator<View> {

    private var childIndex = 0

    override fun hasNext(): Boolean {
        return childIndex < parent.childCount;
    }

    override fun next(): View {
        return parent.getChildAt(childIndex++) ?: throw IndexOutOfBoundsException()
    }

    override fun remove() {
        parent.removeViewAt(--childIndex)
    }
}
