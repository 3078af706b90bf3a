/*
 * Top-level settings section with no parent, exposing one SettingsAdapter instance as its adapter.
 */
package app.settings2

import androidx.recyclerview.widget.RecyclerView
import app.settings.SettingsSection

class SettingsMenuSection : SettingsSection {

    override val name: String get() =
        "Ustawienia"

    override val parent: SettingsSection? get() =
        null

    override val adapter = SettingsAdapter()

    /**
     * Returns the adapter already held by the property instead of creating a new one.
     */
    fun createAdapter(): RecyclerView.Adapter<out RecyclerView.ViewHolder> = adapter
}
