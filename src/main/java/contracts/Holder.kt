/*
 * Marker interface: a Holder of V is a Source of V, adding nothing.
 */
package contracts

interface Holder<V>: Source<V>
