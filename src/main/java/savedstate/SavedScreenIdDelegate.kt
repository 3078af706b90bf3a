/*
 * Keeps a screen identifier across state recreation through the owner's saved-state registry. At
 * onCreate the delegate registers itself as provider and reads any restored id, and saveState
 * writes the current id back under the same key. Read as a property delegate, getValue creates a
 * random UUID when no id is held.
 */
package savedstate

import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.reflect.KProperty
import java.util.UUID
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryOwner

class SavedScreenIdDelegate(@JvmField val owner: SavedStateRegistryOwner): SavedStateRegistry.SavedStateProvider {

	@JvmField
	var screenId: String? = null

	init {
		owner.lifecycle.addObserver(object: DefaultLifecycleObserver {
			// registers this provider and restores a previously saved screen id
			override fun onCreate(owner: LifecycleOwner) {
				this@SavedScreenIdDelegate.owner.savedStateRegistry.run {
					registerSavedStateProvider("GemiusScreenIdProvider", this@SavedScreenIdDelegate)
					// Null when nothing was restored, leaving creation to getValue. This also
					// replaces any id generated by an earlier read.
					screenId = consumeRestoredStateForKey("GemiusScreenIdProvider")?.getString("ScreenId")
				}
			}

			override fun onResume(owner: LifecycleOwner) {
			}

			override fun onStart(owner: LifecycleOwner) {
			}

			override fun onStop(owner: LifecycleOwner) {
			}

			override fun onPause(owner: LifecycleOwner) {
			}

			override fun onDestroy(owner: LifecycleOwner) {
				this@SavedScreenIdDelegate.owner.lifecycle.removeObserver(this)
			}
		})
	}

	override fun saveState(): Bundle {
		return Bundle().apply {
			putString("ScreenId", screenId)
		}
	}

	/**
	 * Lazily creates the id, so repeated reads return the same value until a restore replaces it.
	 */
	operator fun getValue(thisRef: LifecycleOwner, property: KProperty<*>): String {
		if (screenId == null) {
			screenId = UUID.randomUUID().toString()
		}
		return screenId!!
	}
}
