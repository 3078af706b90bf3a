/*
 * Turns incoming Firebase push messages into a high-priority system notification that opens
 * MainActivity. Hilt fields are injected by hand in onCreate before the base class starts.
 * onMessageReceived then takes its context and notification manager from the injected
 * notifications object. Each message with a non-empty title and body gets a PendingIntent that may
 * carry a deeplink. On API 26 and later the channel is created if needed, and the notification is
 * posted under a fixed id.
 */
package pl.zalsavan.info.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import app.di.ServiceComponent
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import logging.Logger
import notification.Notifications
import pl.zalsavan.info.ui.MainActivity
import pl.zalsavan.wilno.R

@AndroidEntryPoint
class TvpFirebaseMessagingService : FirebaseMessagingService() {
  @Inject
  lateinit var notifications: Notifications

  override fun onCreate() {
    // What the generated Hilt base would do: fill the fields from the service component.
    (ServiceComponentManager(this).generatedComponent() as ServiceComponent).inject(this)
    super.onCreate()
  }

  override fun onMessageReceived(message: RemoteMessage) {
    Logger.log("Push Message received")

    val messageTitle = message.notification?.title
    val messageContent = message.notification?.body

    // Messages with no notification part, or with an empty title or body, are only logged and show
    // nothing.
    if (messageTitle != null && messageTitle.isNotEmpty() &&
        messageContent != null && messageContent.isNotEmpty()
    ) {
      val extras = Bundle()
      // The deeplink extra is added only when the data payload has that key with a non-null value.
      message.data.getOrDefault("deeplink", null)?.let { extras.putString("deeplink", it) }

      val context = notifications.context
      val intent = Intent(context, MainActivity::class.java)
      intent.action = Intent.ACTION_MAIN
      intent.addCategory(Intent.CATEGORY_LAUNCHER)
      // SINGLE_TOP delivers the intent to a MainActivity already on top of the stack instead of
      // starting a second one.
      intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
      intent.putExtras(extras)
      val sdkInt = Build.VERSION.SDK_INT
      // FLAG_IMMUTABLE exists only from API 23 on, so older versions go without it.
      val pendingFlags = if (sdkInt >= Build.VERSION_CODES.M) {
        PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
      } else {
        PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT
      }
      // With request code 0, every push shares the same PendingIntent slot; UPDATE_CURRENT puts
      // this push's deeplink in it.
      val pendingIntent = PendingIntent.getActivity(context, 0, intent, pendingFlags)
      val channelId = context.getString(R.string.default_notification_channel_id)
      val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
      // On API 26 and later the channel's IMPORTANCE_HIGH governs how the notification is shown;
      // setPriority applies to older versions.
      val builder = NotificationCompat.Builder(context, channelId)
          .setSmallIcon(R.drawable.ic_notification)
          .setContentTitle(messageTitle)
          .setContentText(messageContent)
          .setColorized(true)
          .setColor(ContextCompat.getColor(context, R.color.colorAccent))
          .setAutoCancel(true)
          .setSound(soundUri)
          .setStyle(NotificationCompat.BigTextStyle().bigText(messageContent))
          .setPriority(NotificationCompat.PRIORITY_HIGH)
          .setContentIntent(pendingIntent)

      // The channel uses the same resource id as the builder; creating it again on later messages
      // does not add a duplicate channel.
      if (sdkInt >= Build.VERSION_CODES.O) {
        val channel = NotificationChannel(channelId, context.getString(R.string.app_name),
            NotificationManager.IMPORTANCE_HIGH)
        val systemService = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        systemService.createNotificationChannel(channel)
      }

      // Because the id is always 999, each new push replaces the previous notification instead of
      // stacking beside it.
      notifications.notificationManager.notify(999, builder.build())
    }
  }
}
