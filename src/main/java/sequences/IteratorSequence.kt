/*
 * Wraps one iterator; every iterator() call returns that same instance.
 */
package sequences

class IteratorSequence(private val iterator: Iterator<Any>) : Sequence<Any> {
    override fun iterator(): Iterator<Any> = iterator

}
