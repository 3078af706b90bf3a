package notification

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/** What the messaging service posts notifications with. */
class Notifications(val context: Context) {
    /**
     * Built once from context and kept for every notification posted.
     */
    val notificationManager: NotificationManagerCompat = NotificationManagerCompat.from(context)
}
