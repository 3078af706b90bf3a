package app.settings

import app.base.BaseFragment

/** Base of the settings screens; their fields are injected before they attach. */
abstract class BaseSettingsFragment : BaseFragment()
