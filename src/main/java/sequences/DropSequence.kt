/*
 * Lazily skips the first count elements of a wrapped sequence, on each new iterator's first
 * hasNext or next call.
 */
package sequences

class DropSequence<T>(
    private val sequence: Sequence<T>,
    private val count: Int
) : Sequence<T>,
    DroppableSequence<T>{

    init {
        require(count >= 0) { "count must be non-negative, but was $count." }
    }

    override fun drop(n: Int): DropSequence<T> {
        // Drops merge into one wrapper: count 2 then drop(3) wraps the source with 5. A negative
        // sum, as from Int overflow, wraps this sequence again instead.
        val totalDrop = count + n
        return if (totalDrop < 0) DropSequence(this, n)
        else DropSequence(sequence, totalDrop)
    }

    override fun iterator(): Iterator<T> = object : Iterator<T> {
        val iterator: Iterator<T> = sequence.iterator()
        // Elements still to skip; shared by hasNext and next, so skipping happens once per
        // iterator.
        var left: Int = count

        override fun next(): T {
            while (left > 0 && iterator.hasNext()) {
                iterator.next()
                left--
            }

            return iterator.next()
        }

        override fun hasNext(): Boolean {
            while (left > 0 && iterator.hasNext()) {
                iterator.next()
                left--
            }

            return iterator.hasNext()
        }
    }
}
