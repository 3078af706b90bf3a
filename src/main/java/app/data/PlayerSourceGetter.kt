package app.data

import kotlin.jvm.internal.Lambda
import paging.MediaPagingSource

class PlayerSourceGetter private constructor() : Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(it: Any?): Any? {
        // Input must be a MediaPagingSource; any other type throws.
        return (it as MediaPagingSource).initialState
    }

    companion object {
        @JvmField val instance = PlayerSourceGetter()
    }
}
