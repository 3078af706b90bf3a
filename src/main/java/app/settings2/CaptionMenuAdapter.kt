package app.settings2

import androidx.recyclerview.widget.RecyclerView
import app.settings.SettingsSection

class CaptionMenuAdapter : SettingsSection {

    override fun getName(): String =
        "Ustawienia"

    /**
     * With no parent, this section sits at the root.
     */
    override fun parent(): SettingsSection? =
        null

    val adapter = SettingsAdapter()

    /**
     * Every call returns the same instance.
     */
    override fun createAdapter(): RecyclerView.Adapter<out RecyclerView.ViewHolder> = adapter
}
