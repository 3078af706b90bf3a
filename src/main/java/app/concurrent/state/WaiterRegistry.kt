/*
 * Offers a waiter together with a request; true means it was registered.
 */
package app.concurrent.state

interface WaiterRegistry<R> {
    fun tryRegister(waiter: Any?, request: R?): Boolean
}
