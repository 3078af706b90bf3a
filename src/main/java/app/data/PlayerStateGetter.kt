package app.data

import app.category2.CategoryDataSource
import kotlin.jvm.internal.Lambda

class PlayerStateGetter private constructor() : Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(it: Any?): Any? {
        // Throws ClassCastException if given anything other than a CategoryDataSource.
        return (it as CategoryDataSource).headerLiveData
    }

    companion object {
        @JvmField val instance = PlayerStateGetter()
    }
}
