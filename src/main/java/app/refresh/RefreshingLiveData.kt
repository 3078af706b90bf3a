/*
 * Calls update every interval milliseconds while the LiveData has active observers. The first run
 * comes one interval after activation, each run reschedules itself, and onInactive removes the
 * pending run.
 */
package app.refresh

import android.os.Handler
import androidx.lifecycle.LiveData
import logging.Logger

abstract class RefreshingLiveData<T>(val interval: Long) : LiveData<T>() {

    /**
     * Handler() binds to the looper of the thread that constructs this object.
     */
    val handler = Handler()

    val refreshTask = Runnable { update(); scheduleUpdate() }

    final override fun onActive() {
        Logger.log("onActive.")
        scheduleUpdate()
    }

    final override fun onInactive() {
        Logger.log("onInactive.")
        Logger.log("Canceling refreshing")
        handler.removeCallbacks(refreshTask)
    }

    fun scheduleUpdate() {
        Logger.log("Scheduling update with interval: $interval miliseconds.")
        // Removing the task before posting keeps at most one refresh pending.
        handler.removeCallbacks(refreshTask)
        handler.postDelayed(refreshTask, interval)
    }

    abstract fun update()


    companion object {
        const val INITIAL_VALUE = 0
    }
}
