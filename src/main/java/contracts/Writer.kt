/*
 * Holder of V that is callable as a two-argument function from T and K to V, adding flush.
 */
package contracts

import kotlin.Function2 as BiInvokable

interface Writer<T, K, V>: Holder<V>, BiInvokable<T, K, V> {

	fun flush()

}
