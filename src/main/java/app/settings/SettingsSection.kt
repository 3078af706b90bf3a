package app.settings

import androidx.recyclerview.widget.RecyclerView

/** One page of the player's settings panel: its title, its rows and the page it returns to. */
interface SettingsSection {
    val name: String
    val adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>
    /**
     * Null marks the root page, which has nowhere to return to.
     */
    val parent: SettingsSection?
}
