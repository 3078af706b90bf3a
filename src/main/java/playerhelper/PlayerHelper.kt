package playerhelper

import android.content.Context
import com.google.android.exoplayer2.PlaybackException
import pl.zalsavan.wilno.R

/** Turns a playback error into the code and message the error layer shows. */
class PlayerHelper(private val context: Context) {
    /**
     * Keeps the error's own code and picks the message by range. For example, code 2001 gets
     * check_connection and code 4001 gets player_error.
     */
    fun mapError(error: PlaybackException): Pair<Int, String> {
        // Network and file errors (2000-2999) ask to check the connection.
        val message = if (error.errorCode in 2000..2999) R.string.check_connection else R.string.player_error
        return Pair(error.errorCode, context.getString(message))
    }
}
