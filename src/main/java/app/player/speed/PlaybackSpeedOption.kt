package app.player.speed

import app.settings.SettingsSection
import app.settings2.CaptionMenuAdapter

class PlaybackSpeedOption(private val captionMenu: CaptionMenuAdapter) : SettingsSection {

    override val name = "Prędkość odtwarzania"
    override val delegate = captionMenu

    /**
     * One adapter per option, so the selected speed survives while the option lives.
     */
    override val adapter = PlaybackSpeedAdapter()

    val menu get() = adapter

}
