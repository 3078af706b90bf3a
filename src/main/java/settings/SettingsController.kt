/*
 * Drives a settings panel that shows one section at a time: a main menu, plus quality,
 * playback-speed and audio-track sections built on it. A click on a main-menu item picks the
 * section to show or opens the system caption settings, and the back button returns to the main
 * menu. showSection swaps the list adapter, the title and the back button's visibility under a
 * fade, then moves accessibility focus to the panel. setPlaybackSpeed keeps the speed shown in the
 * main menu in step with the choice marked in the speed section.
 */
package settings

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.util.Log
import android.widget.Toast
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Fade
import androidx.transition.TransitionManager
import hg.ItemClickListener
import app.settings.SettingsSection
import app.menu.AudioTrackSection
import app.settings2.SettingsMenuSection
import app.settings2.MenuItem
import vg.QualitySection
import wf.SettingsBinding
import app.player.speed.PlaybackSpeedOption
import app.format.PercentFormat

class SettingsController(private val context: Context, private val binding: SettingsBinding) {
    val menuAdapter = SettingsMenuSection()
    val qualitySection = QualitySection(menuAdapter)
    val playbackSpeedSection = PlaybackSpeedOption(menuAdapter)
    val audioTrackSection = AudioTrackSection(menuAdapter)

    /**
     * Starts at the main menu. The init block shows it, which works because property initialisers
     * run in declaration order before init.
     */
    private var selectedSection: SettingsSection = menuAdapter

    /** The names the player fragment reads the sections under. */
    val menuSection get() = menuAdapter
    val qualitySubmenu get() = qualitySection
    val playbackSpeedSubmenu get() = playbackSpeedSection

    fun updatePlaybackSpeed(speed: Float) = setPlaybackSpeed(speed)

    init {
        // Menu ids 1001-1003 open a sub-section, 1004 opens the system caption settings
        menuAdapter.adapter.listener = ItemClickListener<Any> {
            // Main-menu items must be MenuItem, since the cast throws for anything else.
            val menuId = (it as MenuItem).id

            // The when yields the section to show or null. For the caption settings or an unknown
            // id, the null skips the apply block and the current section stays on screen.
            when (menuId) {
                1001L -> qualitySection
                1002L -> playbackSpeedSection
                1003L -> audioTrackSection
                1004L -> {
                    try {
                        // FLAG_ACTIVITY_NEW_TASK is required when an activity is started from a
                        // context that is not an Activity.
                        context.startActivity(
                            Intent(Settings.ACTION_CAPTIONING_SETTINGS)
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                        )
                    } catch (e: ActivityNotFoundException) {
                        // Shown when no activity on the device handles ACTION_CAPTIONING_SETTINGS.
                        Toast.makeText(context, "Twój system nie wspiera modyfikacji napisów", Toast.LENGTH_LONG).show()
                    }

                    null
                }
                else -> {
                    Log.d("SettingsController", "Unrecognized menuId")
                    null
                }
            }?.apply {
                selectedSection = this

                showSection(selectedSection)
            }
        }

        // Back returns to the main menu from any sub-section.
        binding.menuBack.setOnClickListener { menuAdapter.let {
            selectedSection = it
            showSection(it)
        } }

        showSection(selectedSection)
    }

    private fun showSection(section: SettingsSection) {
        // Fades in the changes made below over 250 ms. The list is excluded, so its new rows
        // appear without the fade.
        TransitionManager.beginDelayedTransition(binding.root, Fade().apply {
            setDuration(250L)
            excludeTarget(binding.menuList, true)
        })

        binding.menuBack.isVisible = section.parent != null
        binding.menuList.adapter = section.adapter
        binding.menuTitle.text = section.name

        binding.root.run {
            contentDescription = section.name
            // Setting the description before requesting accessibility focus lets screen readers
            // announce the new section's name.
            performAccessibilityAction(AccessibilityNodeInfoCompat.ACTION_ACCESSIBILITY_FOCUS, null)
        }
    }

    fun setPlaybackSpeed(speed: Float?) {
        menuAdapter.adapter.let { adapter ->
            val label = speed?.let { PercentFormat.percentFormat.format(it) } ?: "100%"

            val item = adapter.playbackSpeedItem
            item.subtitle = label
            // indexOf returns -1 for a missing item, which is the same value as
            // RecyclerView.NO_POSITION.
            val position = adapter.items.indexOf(item)
            // Notifies only when the speed item is present in the list.
            if (position != RecyclerView.NO_POSITION) {
                adapter.notifyItemChanged(position)
            }
        }

        playbackSpeedSection.adapter.let {
            // Every row is refreshed, so both the previously selected and the newly selected rows
            // redraw.
            it.selectedScale = speed
            it.notifyDataSetChanged()
        }
    }
}
