package pl.zalsavan.core.analytics.gemius.ui

import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryOwner
import java.util.UUID
import kotlin.reflect.KProperty

/**
 * Property delegate that gives a lifecycle owner one random screen id, kept across recreation
 * through the saved state registry under SAVED_STATE_KEY.
 */
class GemiusScreenIdDelegate(
    private val savedStateRegistryOwner: SavedStateRegistryOwner
) : SavedStateRegistry.SavedStateProvider {

  private var screenId: String? = null

  init {
    savedStateRegistryOwner.lifecycle.addObserver(
        object : DefaultLifecycleObserver {
          override fun onCreate(owner: LifecycleOwner) {
            // Registration and restore wait for onCreate, because the registry only allows
            // consuming restored state after the owner has been created.
            with(savedStateRegistryOwner.savedStateRegistry) {
              registerSavedStateProvider(SAVED_STATE_KEY, this@GemiusScreenIdDelegate)
              // On a fresh start nothing is restored: an id read before this stays, else screenId
              // stays null until the first read.
              screenId =
                  consumeRestoredStateForKey(SAVED_STATE_KEY)?.getString(KEY) ?: screenId
            }
          }
          override fun onDestroy(owner: LifecycleOwner) {
            // Removes itself so the destroyed owner's lifecycle does not keep this delegate
            // referenced.
            savedStateRegistryOwner.lifecycle.removeObserver(this)
          }

          override fun onPause(owner: LifecycleOwner) {}

          override fun onResume(owner: LifecycleOwner) {}

          override fun onStart(owner: LifecycleOwner) {}

          override fun onStop(owner: LifecycleOwner) {}
        })
  }

  override fun saveState(): Bundle {
    // Stores null if the id was never read, so a later restore yields null and a new id.
    return Bundle().apply { putString(KEY, screenId) }
  }

  // Creates the screen id on first access; it is kept across recreation via saved state.
  operator fun getValue(thisRef: LifecycleOwner, property: KProperty<*>): String {
    if (screenId == null) {
      screenId = UUID.randomUUID().toString()
    }
    return screenId!!
  }

  private companion object {
    const val SAVED_STATE_KEY = "GemiusScreenIdProvider"
    const val KEY = "ScreenId"
  }
}
