/*
 * Settings section for audio tracks that exposes one AudioTrackAdapter both as adapter and as
 * menu.
 */
package app.menu

import androidx.recyclerview.widget.RecyclerView
import app.settings.SettingsSection

class AudioTrackSection(override val parent: SettingsSection) : SettingsSection {

     override val adapter = AudioTrackAdapter()

     val menu get() = adapter

     override val name: String
         get() = "Ścieżka dźwiękowa"
}
