package audio

import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.source.TrackGroup

/** An audio track the player reports, with its format. */
data class AudioTrack(val trackGroup: TrackGroup, val trackIndex: Int, val format: Format)
