package tasks

import app.refresh.RefreshingLiveData

/**
 * Loads its value again every interval while it is observed; loadData hands the result to
 * setResult, which may be called from any thread.
 */
abstract class LoadTask<T>(interval: Long) : RefreshingLiveData<T>(interval) {

    abstract fun loadData()

    override fun update() = loadData()

    /**
     * postValue collapses results posted faster than the main thread applies them, so observers
     * see only the latest.
     */
    fun setResult(result: T?) = postValue(result)
}
