package sequences

/**
 * Extends a library type only so SequenceUtils inherits from it.
 */
open class SequenceBase : com.google.android.play.core.appupdate.d_2()
