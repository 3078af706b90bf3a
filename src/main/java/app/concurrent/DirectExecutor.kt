package app.concurrent

import java.util.concurrent.Executor

// Runs every task right away on the calling thread.
object DirectExecutor: Executor {
    /**
     * The task has finished, or thrown into the caller, before execute returns.
     */
    override fun execute(runnable: Runnable) = runnable.run()
}
