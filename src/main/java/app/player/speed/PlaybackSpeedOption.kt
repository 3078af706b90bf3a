/*
 * Playback speed section of the settings menu, nested under the given menu; its adapter lists the
 * speeds, and menu returns that same adapter.
 */
package app.player.speed

import app.settings.SettingsSection
import app.settings2.SettingsMenuSection

class PlaybackSpeedOption(private val settingsMenu: SettingsMenuSection) : SettingsSection {

    override val name = "Prędkość odtwarzania"
    override val parent = settingsMenu

    override val adapter = PlaybackSpeedAdapter()

    val menu get() = adapter

}
