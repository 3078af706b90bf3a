/*
 * Holds where playback resumes (window index, position) and whether it plays at once, as a
 * Parcelable for saved state and Intents. writeToParcel and createFromParcel must use the same
 * field order: int, long, then the boolean stored as an int.
 */
package pl.zalsavan.player.playback.model

import android.os.Parcel
import android.os.Parcelable

data class PlaybackState(
        val resumeStateWindow: Int,
        val resumeStatePosition: Long,
        val playWhenReady: Boolean
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeInt(resumeStateWindow)
            writeLong(resumeStatePosition)
            // Parcel has no plain boolean write here, so true is stored as 1 and false as 0.
            writeInt(if (playWhenReady) 1 else 0)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PlaybackState> = PlaybackStateCreator()
    }

    class PlaybackStateCreator : Parcelable.Creator<PlaybackState> {

        override fun createFromParcel(parcel: Parcel): PlaybackState {
            return PlaybackState(
                resumeStateWindow = parcel.readInt(),
                resumeStatePosition = parcel.readLong(),
                playWhenReady = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<out PlaybackState?>? {
            return arrayOfNulls(size)
        }

    }
}
