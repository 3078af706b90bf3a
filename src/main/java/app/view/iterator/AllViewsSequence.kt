package app.view.iterator

import android.view.View
import android.view.ViewGroup

/**
 * Yields this view and, if it is a [ViewGroup], every view below it, depth-first.
 */
suspend fun SequenceScope<View>.allViews(view: View) {
    // yield the root view
    yield(view)

    (view as? ViewGroup)?.also {
        // if it's a ViewGroup, yield all its descendants
        yieldAll(
            ViewHierarchyIterator(
                ViewChildIterator(it)
            )
        )
    }
}
