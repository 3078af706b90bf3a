package sequences

import android.view.View

/**
 * Receives views and child iterators from a suspending builder.
 */
abstract class ViewSequenceBuilder<T> {
    /**
     * Hands a single [view] to the sequence being built.
     */
    abstract suspend fun createRenderer(view: View)

    /**
     * Hands all elements of [children] to the sequence being built.
     */
    abstract suspend fun yieldAll(children: Iterator<T>)
}
