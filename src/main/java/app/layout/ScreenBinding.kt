package app.layout

import android.view.ViewGroup
import controls.ScreenOptions
import settings.SettingsView

/**
 * Holds the root view with optional screen options and navigator; either may be null.
 */
class ScreenBinding (
    val rootView: ViewGroup,
    val config: ScreenOptions?,
    val navigator: SettingsView?
)
