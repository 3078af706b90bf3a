/*
 * Sequences that can be dropped from, yielding a DropSequence.
 */
package sequences

interface DroppableSequence<T> : Sequence<T> {
    fun drop(n: Int): DropSequence<T>
}
