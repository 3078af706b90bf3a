package app.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Release dates (milliseconds) as shown on the cards. */
object DateFormats {
    /**
     * One shared formatter; the locale is read once, when the object loads.
     */
    @JvmField
    val displayFormat = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())

    @JvmStatic
    fun formatDate(releaseDate: Long): String = displayFormat.format(Date(releaseDate))
}
