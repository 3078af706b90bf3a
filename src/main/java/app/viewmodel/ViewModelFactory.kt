/*
 * Creates ViewModels from a map of classes to injected providers. It looks up the exact class
 * first and otherwise takes the first registered class assignable to the requested one. An unknown
 * class throws IllegalArgumentException, and any exception from a provider is rethrown wrapped in
 * RuntimeException.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import javax.inject.Provider

class ViewModelFactory(private val providers: Map<Class<out ViewModel>, Provider<ViewModel>>) :
    ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        var provider : Provider<ViewModel>? = providers[modelClass]
        if(provider == null) {
            // fall back to the first provider registered for a subclass of the requested class
            for ((key, value) in providers) {
                // When several registered subclasses match, the map's iteration order decides
                // which one wins.
                if(modelClass.isAssignableFrom(key)) {
                    provider = value
                    break
                }
            }
        }

        if(provider == null) {
            throw IllegalArgumentException("unknown model class $modelClass")
        } else {
            try {
                return provider.get() as T
            } catch (ex : Exception) {
                throw RuntimeException(ex)
            }
        }
    }

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
       // The extras are ignored, so creation always goes through the provider lookup.
       return create(modelClass)
    }
}
