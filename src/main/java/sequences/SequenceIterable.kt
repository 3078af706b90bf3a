package sequences

import strings.SourceSequence

/**
 * Adapts a SourceSequence for use in for-loops and collection functions.
 */
class SequenceIterable(private val sequence: SourceSequence) : Iterable<Any> {
    override operator fun iterator(): Iterator<Any> = sequence.iterator()
}
