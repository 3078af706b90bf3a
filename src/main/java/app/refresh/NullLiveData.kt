package app.refresh

import androidx.lifecycle.d0_2

class NullLiveData<T> : d0_2<T>() {

    /**
     * Runs once at construction, before any observer can attach.
     */
    init {
        i(null)
    }
}
