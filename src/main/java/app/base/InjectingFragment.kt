package app.base

import android.content.Context
import di.ComponentManager
import di.fragment.FragmentComponentHolder

/** Injecting base of the fragments without a Hilt base: their component, built on first use, injects them once on attach. */
abstract class InjectingFragment : BaseFragment(), ComponentManager<Any> {

    /**
     * Volatile for the double-checked init in get: another thread sees either a fully built holder
     * or null and takes the lock.
     */
    @Volatile
    private var componentManager: FragmentComponentHolder? = null
    /**
     * Set before injecting, so a later re-attach never injects a second time.
     */
    private var injected = false

    override fun get(): Any = (componentManager ?: synchronized(this) {
        componentManager ?: FragmentComponentHolder(this).also { componentManager = it }
    }).get()

    /**
     * super runs first, so the fragment is attached before its component is built.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            injected = true
            injectWith(get())
        }
    }

    /** Hands this fragment to its injector in [component]. */
    protected abstract fun injectWith(component: Any)
}
