/*
 * Adapts a sequence to Kotlin's Iterable by delegating iterator to it.
 */
package sequences

import sequences.Sequence as SourceSequence

class SequenceIterable(private val sequence: SourceSequence<Any>) : Iterable<Any> {
    override operator fun iterator(): Iterator<Any> = sequence.iterator()
}
