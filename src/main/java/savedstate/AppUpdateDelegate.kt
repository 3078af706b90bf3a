package savedstate

import android.os.Bundle
import androidx.lifecycle.l_2
import androidx.lifecycle.z_2
import contracts.Holder
import java.util.UUID
import registry.StateRegistry
import registry.StateRegistryOwner

class AppUpdateDelegate(@JvmField val owner: StateRegistryOwner): StateRegistry.StateProvider {

	@JvmField
	var screenId: String? = null

	init {
		owner.lifecycle.a(object: l_2 {
			// registers this provider and restores a previously saved screen id
			override fun A(owner: z_2) {
				this@AppUpdateDelegate.owner.savedStateRegistry.run {
					// The same key must be used here and in consumeRestoredState, or the saved id
					// is never restored.
					registerProvider("GemiusScreenIdProvider", this@AppUpdateDelegate)
					screenId = consumeRestoredState("GemiusScreenIdProvider")?.getString("ScreenId")
				}
			}

			override fun G(owner: z_2) {
			}

			override fun onStart(owner: z_2) {
			}

			override fun onStop(owner: z_2) {
			}

			override fun z(owner: z_2) {
			}

			override fun onDestroy(owner: z_2) {
				this@AppUpdateDelegate.owner.lifecycle.c(this)
			}
		})
	}

	override fun saveState(): Bundle {
		return Bundle().apply {
			// A null id is saved as null, so after restore getValue generates a new one.
			putString("ScreenId", screenId)
		}
	}

	/**
	 * Creates a random UUID on first read and returns that same id afterwards.
	 */
	operator fun getValue(thisRef: z_2, property: Holder<*>): String {
		if (screenId == null) {
			screenId = UUID.randomUUID().toString()
		}
		return screenId!!
	}
}
