package com.selritec.managers

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.selritec.dataSources.notifications.NotificationRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/**
 * Generates notifications.
 */
class NotificationFactory (
        val context: Context,
        val notificationHistoryRepository:NotificationRepository) : CoroutineScope by MainScope() {

    /**
     * @param title The title to display on the notification.
     * @param text The text to display on the notification.
     * @param intent the action to perform on user interaction.
     * @param requestCode the pendingIntent request code to use
     * @param channelInfo The notification channel to post to.
     * @param smallIcon The notification small icon to display.
     */
    fun buildNotification(
        title:String, text:String?, intent: Intent, requestCode: Int,
        channelInfo:AppNotificationManager.Channel, smallIcon: Int
    ):Notification {
        // Android 12 and later require FLAG_IMMUTABLE. FLAG_UPDATE_CURRENT replaces the extras of
        // an existing PendingIntent with the same request code.
        val activity = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        // On Android 8 and later the channel id must name a created channel, or the notification
        // is not shown.
        val notification = NotificationCompat.Builder(
            context, channelInfo.id
        )
            .setContentTitle(title)
            .setContentText(text)
            .setContentIntent(activity)
            .setColor(ContextCompat.getColor(context, 2131100761))
            .setSmallIcon(smallIcon)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setDefaults(Notification.DEFAULT_ALL)
            .setAutoCancel(true)
            .build()
        return notification
    }

}
