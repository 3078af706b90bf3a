/*
 * Mirrors the start and stop events of whichever lifecycle it observes into a LiveData flag:
 * ON_START sets true, ON_STOP sets false, and the value stays null until the first event.
 */
package app.di

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent

class ForegroundObserver : LifecycleObserver {
  @JvmField val isInForeground = MutableLiveData<Boolean>()

  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  fun onBackground() {
    isInForeground.value = false
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  fun onForeground() {
    isInForeground.value = true
  }
}
