package app.main

import app.base.InjectingFragment

/** Injecting base of MainFragment: the fragment component sets its viewModelFactory on attach. */
internal abstract class MainBaseFragment : InjectingFragment() {

    /**
     * Both casts throw ClassCastException if the component is not a MainFragmentInjector or this
     * object is not a MainFragment.
     */
    override fun injectWith(component: Any) {
        (component as MainFragmentInjector).inject(this as MainFragment)
    }
}
