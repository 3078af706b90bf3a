package app.main

import android.content.Context
import app.base.BaseFragment
import di.ComponentManager
import di.fragment.FragmentComponentHolder

/** Injecting base of MainFragment: the fragment component sets its viewModelFactory on attach. */
internal abstract class MainBaseFragment : BaseFragment(), ComponentManager<Any> {

    @Volatile
    private var componentManager: FragmentComponentHolder? = null
    private var injected = false

    override fun get(): Any = (componentManager ?: synchronized(this) {
        componentManager ?: FragmentComponentHolder(this).also { componentManager = it }
    }).get()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            injected = true
            (get() as MainFragmentInjector).inject(this as MainFragment)
        }
    }
}
