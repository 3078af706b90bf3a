/*
 * Subscribes the player fragment to its view model, starting three child coroutines that copy flow
 * values into the player view. Track lists rebuild the settings menu and the subtitle button,
 * errors open the error layer, and playback parameters set the speed. Because coroutineScope waits
 * for its children, the suspend call returns only when all three collectors end or the scope is
 * cancelled. collectLatest drops an unfinished block when a newer value arrives.
 */
package playbackfragment

import android.view.View
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionManager
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import pl.zalsavan.player.R as tvp_player_R

// Zbiera strumienie z view modelu (każdy w osobnej korutynie) i przenosi ich stan do widoku playera
internal suspend fun BasePlayerFragment.subscribeToViewmodel() = coroutineScope {
    launch { playerViewModel.tracksFlow.collectLatest { availableTracks ->
        val availableAudioTracks = availableTracks?.availableAudioTracks.orEmpty()
        val availableSubtitles = availableTracks?.availableSubtitles.orEmpty()
        val availableVideoFormats = availableTracks?.availableVideoFormats.orEmpty()

        playerView.settingsLayer.settingsMenu.apply {
            // The selection is read from playbackController, not from the emitted tracks, and a
            // null format shows "Automatycznie".
            val videoFormat = playbackController.selectedVideoFormat.value
            val menuAdapter = menuSection.adapter
            menuAdapter.videoMenu.subtitle = videoFormat?.title() ?: "Automatycznie"
            // indexOf gives -1 when the entry is not currently listed, and only a listed row is
            // refreshed.
            val videoMenuIndex = menuAdapter.items.indexOf(menuAdapter.videoMenu)
            if (videoMenuIndex != -1) {
                menuAdapter.notifyItemChanged(videoMenuIndex)
            }
            // The quality adapter is redrawn only when its selection differs from the
            // controller's.
            qualitySection.adapter.takeIf { videoFormat != it.selectedItem }?.apply {
                selectedItem = videoFormat
                notifyDataSetChanged()
            }

            val audioTrack = playbackController.selectedAudioTrack.value
            // A missing or blank label falls back to "Alternatywna".
            menuAdapter.audioMenu.subtitle = audioTrack?.format?.label?.takeUnless { it.isBlank() } ?: "Alternatywna"
            val audioMenuIndex = menuAdapter.items.indexOf(menuAdapter.audioMenu)
            if (audioMenuIndex != -1) {
                menuAdapter.notifyItemChanged(audioMenuIndex)
            }
            audioTrackSection.adapter.takeIf { audioTrack != it.selectedItem }?.apply {
                selectedItem = audioTrack
                notifyDataSetChanged()
            }

            // The video entry needs at least two formats: with 1 it is removed, with 2 it is
            // added, and the contains check stops duplicates.
            if (availableVideoFormats.size > 1) {
                if (!menuAdapter.items.contains(menuAdapter.videoMenu)) {
                    menuAdapter.items.add(menuAdapter.videoMenu)
                }
            } else {
                menuAdapter.items.remove(menuAdapter.videoMenu)
            }
            menuAdapter.refreshItems()
            menuAdapter.notifyDataSetChanged()
            // itemCount is read before clear, so 4 old rows give notifyItemRangeRemoved(0, 4)
            // before the new formats are added.
            qualitySection.adapter.apply {
                val size = itemCount
                items.clear()
                notifyItemRangeRemoved(0, size)
                addAll(availableVideoFormats)
            }

            if (availableAudioTracks.size > 1) {
                if (!menuAdapter.items.contains(menuAdapter.audioMenu)) {
                    menuAdapter.items.add(menuAdapter.audioMenu)
                }
            } else {
                menuAdapter.items.remove(menuAdapter.audioMenu)
            }
            menuAdapter.refreshItems()
            menuAdapter.notifyDataSetChanged()
            audioTrackSection.adapter.apply {
                val size = itemCount
                items.clear()
                notifyItemRangeRemoved(0, size)
                addAll(availableAudioTracks)
            }

            // Unlike video and audio, a single subtitle is enough to show this entry.
            if (availableSubtitles.isNotEmpty()) {
                if (!menuAdapter.items.contains(menuAdapter.subtitleMenu)) {
                    menuAdapter.items.add(menuAdapter.subtitleMenu)
                }
            } else {
                menuAdapter.items.remove(menuAdapter.subtitleMenu)
            }
            menuAdapter.refreshItems()
            menuAdapter.notifyDataSetChanged()
        }

        playerView.mainControlsLayer.binding.apply {
            // The icon follows the controller's current subtitle state, while visibility follows
            // availability.
            val areSubtitlesEnabled = playbackController.subtitlesOn()
            subsButton.setImageResource(if (areSubtitlesEnabled) tvp_player_R.drawable.tvp_player_ic_subs_on else tvp_player_R.drawable.tvp_player_ic_subs_off)

            val areSubsVisible = availableSubtitles.isNotEmpty()
            val transition: Transition = AutoTransition()
            transition.addTarget(subsButton)
            // The transition starts before the visibility change so that the change is animated,
            // and only subsButton is animated.
            TransitionManager.beginDelayedTransition(root, transition)
            subsButton.visibility = if (areSubsVisible) View.VISIBLE else View.GONE
        }
    } }

    // Each flow is collected in its own coroutine, since the state flows never complete.
    launch { playerViewModel.errorFlow.collectLatest { error ->
        if (error != null) {
            // A null error is ignored, so this collector never hides the error layer. The mapped
            // pair is passed to show second component first.
            with(playerHelper.value.mapError(error)) {
                playerView.errorLayer.show(second, first, retryClickListener)
            }
        }
    } }

    // Null parameters pass a null speed.
    launch { playerViewModel.playbackParametersFlow.collectLatest { parameters ->
        playerView.settingsLayer.settingsMenu.setPlaybackSpeed(parameters?.speed)
    } }
}
