/*
 * LiveData whose value is set to null through a post made at construction.
 */
package app.refresh

import androidx.lifecycle.LiveData

class NullLiveData<T> : LiveData<T>() {

    init {
        postValue(null)
    }
}
