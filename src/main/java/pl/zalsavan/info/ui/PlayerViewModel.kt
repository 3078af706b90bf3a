/*
 * Playback ViewModel that builds its controller with a fixed configuration, the consent string
 * provider and the stream analytics as its analytics, and keeps the analytics program reporter in
 * step with the media being shown.
 */
package pl.zalsavan.info.ui

import analytics.StreamAnalytics
import android.app.Application
import com.google.android.play.core.appupdate.d_2
import consent.TcStringProvider
import controller.PlaybackController
import controller.PlayerConfiguration
import media.MediaInfo
import pl.zalsavan.player.ui.viewmodel.PlaybackViewmodel
import program.ProgramInfo

@Suppress("TooManyFunctions")
class PlayerViewModel(
  private val application: Application,
  private val programHolder: StreamAnalytics,
  private val tcStringProvider: TcStringProvider
) : PlaybackViewmodel() {

  override fun onPlayerReset() {}

  public override fun createController(): PlaybackController {
    return PlaybackController(
        application,
        PlayerConfiguration(application, 10000L, 10000L),
        d_2(),
        tcStringProvider
    ).apply {
      this.analytics = programHolder
      this.externalListener = null
    }
  }

  fun updateMediaInfo(mediaInfo: MediaInfo) {
    val provider = programHolder.programReporter

    // Parameters are emptied on every call, even when the program stays the same, so each new
    // ProgramInfo is built from an empty list.
    provider.parameters = listOf()

    if (provider.currentProgram == null) {
      provider.currentProgram = ProgramInfo.create(
          mediaInfo,
          provider.parameters
      )
      provider.player.newProgram(provider.currentProgram!!.id, provider.currentProgram!!.data)
    } else {
      // A new program is reported only when the media id, rendered as a string, differs from the
      // current program's id; the same media again leaves the reporter untouched.
      if (provider.currentProgram?.id != "${mediaInfo.id}") {
        provider.currentProgram = ProgramInfo.create(
            mediaInfo,
            provider.parameters
        )
        provider.player.newProgram(provider.currentProgram!!.id, provider.currentProgram!!.data)
      }
    }
  }
}
