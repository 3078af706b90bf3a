package pl.zalsavan.info.app

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent

/**
 * Publishes whether the observed lifecycle is started (true) or stopped (false); the value stays
 * unset until the first event.
 */
class AppLifecycleObserver : LifecycleObserver {
  val foregroundState = MutableLiveData<Boolean>()

  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  fun onBackground() {
    foregroundState.value = false
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  fun onForeground() {
    foregroundState.value = true
  }
}
