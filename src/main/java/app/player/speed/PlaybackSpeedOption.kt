package app.player.speed

import settings.SettingsSection
import captions.CaptionMenuAdapter

class PlaybackSpeedOption(private val captionMenu: CaptionMenuAdapter) : SettingsSection {

    override fun getName() = "Prędkość odtwarzania"
    override fun getAdapter() = adapter
    override fun getBase() = captionMenu

    /**
     * One adapter per option, so the selected speed survives while the option lives.
     */
    private val adapter = PlaybackSpeedAdapter()

}
