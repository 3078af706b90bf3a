/*
 * When invoked with any error, it removes task from dispatcher's handler queue and ignores the
 * error itself.
 */
package app.mainthread

class RemoveCallbackAction(val dispatcher: HandlerDispatcher, task: DispatchTask) : (Throwable) -> Unit {
    val task: Runnable = task

    override fun invoke(error: Throwable) {
        dispatcher.handler.removeCallbacks(task)
    }
}
