/*
 * Covariant sequence contract exposing only an operator iterator for for-loops.
 */
package sequences

interface Sequence<out T> {
    operator fun iterator(): Iterator<T>
}
