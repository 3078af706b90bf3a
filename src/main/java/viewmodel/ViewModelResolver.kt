/*
 * Returns the view model stored under a key, or creates one through the factory and stores it.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import keys.ViewModelKey
import kotlin.reflect.KClass

class ViewModelResolver(
    private val store: ViewModelStore,
    private val factory: ViewModelProvider.Factory,
    private val extras: CreationExtras
) {
    @Suppress("UNCHECKED_CAST")
    fun <T : ViewModel> getViewModel(modelClass: KClass<T>, key: String): T {
        val viewModel = store[key]
        // If the stored entry is missing or of the wrong class, a new one is created. A match is
        // first handed to an OnRequeryFactory.
        if (modelClass.isInstance(viewModel)) {
            (factory as? ViewModelProvider.OnRequeryFactory)?.onRequery(viewModel!!)
            return viewModel as T
        }

        val mutableExtras = MutableExtras(extras)
        // The key goes into a copy of the extras, so the factory can read it while the shared
        // extras stay unchanged.
        mutableExtras.map[ViewModelKey] = key

        // Each AbstractMethodError steps down to an older create overload: KClass with extras,
        // then Java class with extras, then Java class alone.
        val newViewModel = try {
            factory.create(modelClass, mutableExtras)
        } catch (ex: AbstractMethodError) {
            try {
                factory.create(modelClass.java, mutableExtras)
            } catch (ex: AbstractMethodError) {
                // Legacy factory without creation extras
                factory.create(modelClass.java)
            }
        }

        // Replacing an existing view model clears the old one
        store.put(key, newViewModel)
        return newViewModel
    }
}
