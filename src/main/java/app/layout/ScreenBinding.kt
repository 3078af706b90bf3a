package app.layout

import android.view.ViewGroup
import controls.ScreenOptions
import settings.SettingsView

/**
 * Holds the root view with its optional controls and settings layers; either may be null.
 */
class ScreenBinding (
    val rootView: ViewGroup,
    val controls: ScreenOptions?,
    val settings: SettingsView?
)
