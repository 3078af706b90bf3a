/*
 * Builds the settings panel on its binding. It creates the SettingsController that fills the list
 * and gives the list a vertical layout and dividers.
 */
package settings

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import pl.zalsavan.wilno.R
import wf.SettingsBinding

class SettingsView(val binding: SettingsBinding) {
    private val controller: SettingsController

    /** The menus of the panel. */
    val settingsMenu: SettingsController get() = controller

    init {
        val context = binding.root.context

        controller = SettingsController(context, binding)

        DividerItemDecoration(context, DividerItemDecoration.VERTICAL).also {
            // The !! throws if the divider drawable cannot be loaded.
            it.setDrawable(ResourcesCompat.getDrawable(context.resources, R.drawable.tvp_player_default_light_divider, null)!!)
            binding.menuList.addItemDecoration(it)
        }

        binding.menuList.run {
            layoutManager = LinearLayoutManager(context)
            // With a fixed size, adapter changes do not make the RecyclerView resize itself.
            // Nested scrolling is turned off.
            setHasFixedSize(true)
            setNestedScrollingEnabled(false)
        }
    }


}
