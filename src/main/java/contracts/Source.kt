/*
 * Empty generic interface that Channel and Holder extend; it declares no members.
 */
package contracts

interface Source<R>
