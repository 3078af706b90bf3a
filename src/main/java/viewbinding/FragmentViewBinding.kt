/*
 * Provides a property delegate that builds a fragment's ViewBinding from requireView on first read
 * and caches it against that view. Each build for a new view registers a view-lifecycle observer
 * that clears the cache on destroy. FragmentViewBindings offers the same delegate with the
 * fragment passed as an argument.
 */
package viewbinding

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * The fragment's view binding, made by [bind] from the fragment's view on first read and dropped
 * when that view is destroyed.
 */
fun <T : ViewBinding> Fragment.viewBinding(bind: (View) -> T): ReadOnlyProperty<Fragment, T> =
    FragmentViewBindingDelegate(bind)

class FragmentViewBindingDelegate<T : ViewBinding>(private val bind: (View) -> T) : ReadOnlyProperty<Fragment, T> {
    private var binding: T? = null
    private var boundView: View? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        // Throws when the fragment has no view, i.e. before onCreateView returns or after the view
        // is gone.
        val view = thisRef.requireView()
        // Identity check, so a binding cached for an earlier view is rebuilt rather than returned.
        binding?.let { if (boundView === view) return it }
        val lifecycle = thisRef.viewLifecycleOwner.lifecycle
        // No observer is added to an already destroyed lifecycle.
        if (lifecycle.currentState != Lifecycle.State.DESTROYED) {
            lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    binding = null
                    boundView = null
                }
            })
        }
        // Cached only after bind returns, so a bind that throws leaves the previous cache
        // untouched.
        return bind(view).also {
            binding = it
            boundView = view
        }
    }
}

/** The same delegate, called with the fragment as an argument. */
object FragmentViewBindings {
    fun <T : ViewBinding> viewBinding(fragment: Fragment, bind: (View) -> T): ReadOnlyProperty<Fragment, T> =
        fragment.viewBinding(bind)

    fun <T : ViewBinding> bind(fragment: Fragment, bind: (View) -> T): ReadOnlyProperty<Fragment, T> =
        fragment.viewBinding(bind)
}
