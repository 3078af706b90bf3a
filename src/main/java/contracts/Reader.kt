/*
 * Holder of V that is callable as a function from T to V, adding keyed get and reset.
 */
package contracts

import kotlin.Function1 as Invokable

interface Reader<T, V>: Holder<V>, Invokable<T, V> {

	fun reset()

	operator fun get(key: T): V

}
