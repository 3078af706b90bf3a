package sequences

import kotlin.Function1 as ElementMapper
import sequences.Sequence as SourceSequence

/**
 * A sequence that returns the values from the underlying [sequence] that are produced by the [transformer] function.
 */
@Suppress("UNCHECKED_CAST")
class TransformSequence<T, R>
/**
 * Creates a sequence that returns the results of the [transformer] function invoked on each element of the original [sequence].
 */
constructor(sequence: SourceSequence<*>, transformer: ElementMapper<*, *>) : Sequence<R> {
    /**
     * Unchecked casts; a wrong T or R surfaces as ClassCastException only when elements are read.
     */
    private val sequence: Sequence<T> = sequence as Sequence<T>
    private val transformer: (T) -> R = transformer as (T) -> R

    override fun iterator(): Iterator<R> = object : Iterator<R> {
        val iterator: Iterator<T> = sequence.iterator()
        // The transformer runs again on each next call; results are not cached.
        override fun next(): R = transformer.invoke(iterator.next())
        override fun hasNext(): Boolean = iterator.hasNext()
    }

}
