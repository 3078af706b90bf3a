/*
 * Empty generic marker interface with type parameter T; it declares no members.
 */
package contracts

interface Sink<T>
