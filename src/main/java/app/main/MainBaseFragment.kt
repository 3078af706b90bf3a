package app.main

import app.base.BaseFragment

/** Base of MainFragment: the activity component sets its viewModelFactory before it attaches. */
internal abstract class MainBaseFragment : BaseFragment()
