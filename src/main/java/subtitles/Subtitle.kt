package subtitles

import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.source.TrackGroup

/** A text track the player reports, with its format. */
data class Subtitle(val trackGroup: TrackGroup, val trackIndex: Int, val format: Format)
