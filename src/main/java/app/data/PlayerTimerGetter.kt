package app.data

import app.category2.CategoryDataSource
import kotlin.jvm.internal.Lambda

class PlayerTimerGetter private constructor() : Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(it: Any?): Any? {
        // Input must be a CategoryDataSource; the cast fails otherwise.
        return (it as CategoryDataSource).rangeState
    }

    companion object {
        @JvmField val instance = PlayerTimerGetter()
    }
}
