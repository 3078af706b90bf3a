package app.pushsettings

import android.app.Application
import android.content.Intent
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The push settings screen's state: whether the system lets the app post notifications. */
class PushSettingsViewModel(private val application: Application) : ViewModel() {
    /**
     * This holds no value until something sets it, so observers get nothing before that.
     */
    val notificationsEnabled = MutableLiveData<Boolean>()
    val notificationManagerCompat: NotificationManagerCompat = NotificationManagerCompat.from(application)

    /** Notifications are switched in the system settings, so a toggle opens them. */
    fun onNotificationAllChecked(isChecked: Boolean) {
        // The screen opened is the system page for this package's notifications;
        // notificationsEnabled is not updated here.
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, application.packageName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Starting from the application context requires FLAG_ACTIVITY_NEW_TASK, which is added
        // above.
        application.startActivity(intent)
    }
}
