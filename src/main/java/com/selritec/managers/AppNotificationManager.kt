/*
 * Creates and prunes the app's notification channels, builds notifications that open an activity,
 * and drives the local related-works notification. scheduleClientSideNotifications sets a daily
 * alarm for AlarmBroadcastReceiver, and showClientSideNotifications takes the first queued work
 * from the library database, fetches related works through the repository's network executor, and
 * posts one on RELATED_WORKS. Channels must exist before notifications are posted on Android 8 and
 * later, which is what createNotificationChannels ensures. The class is a CoroutineScope backed by
 * a main-thread scope.
 */
package com.selritec.managers

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import androidx.annotation.DrawableRes
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.academia.models.WorkModel
import com.selritec.R
import com.selritec.dataSources.AppConfigRepository
import com.selritec.dataSources.Success
import com.selritec.dataSources.localStore.LibraryDatabase
import com.selritec.dataSources.notifications.NotificationRepository
import com.selritec.lib.AlarmBroadcastReceiver
import com.selritec.network.api.InstigatingPushNotificationId
import com.selritec.network.dataSources.RelatedWorksCall
import com.selritec.ui.activities.SplashActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlin.coroutines.CoroutineContext

class AppNotificationManager(
    val context: Context,
    val notificationHistoryRepository: NotificationRepository,
    /** The server's mobile config; the alarm shows client-side notifications only while it enables them. */
    val features: AppConfigRepository
) : CoroutineScope {
    /**
     * Each entry pairs a channel id with string resources for the name and description shown in
     * system settings, and an importance level used when the channel is created.
     */
    enum class Channel(
            val id: String,
            val nameResId: Int,
            val descResId: Int,
            val importance: Int,
            // Whether createNotificationChannels() creates this channel.
            val createAutomatically: Boolean = true
    ) {
        DOWNLOAD("download",
                R.string.notification_download_channel_name,
                R.string.notification_download_channel_description,
                importance = NotificationManager.IMPORTANCE_DEFAULT),
        /**
         * Since createAutomatically is false, this channel is kept if it already exists but never
         * created by createNotificationChannels.
         */
        VIDEO_DOWNLOAD("video_download",
                R.string.notification_video_channel_name,
                R.string.notification_video_channel_description,
                importance = NotificationManager.IMPORTANCE_DEFAULT,
                createAutomatically = false),

        GENERAL_ANNOUNCEMENTS("announcements",
                R.string.notification_general_announcements_channel_name,
                R.string.notification_general_announcements_channel_description,
                importance = NotificationManager.IMPORTANCE_DEFAULT),
        YOUR_NETWORK("your_network",
                R.string.notification_your_network_channel_name,
                R.string.notification_your_network_channel_description,
                importance = NotificationManager.IMPORTANCE_DEFAULT),
        ANALYTICS("analytics",
                R.string.notification_analytics_channel_name,
                R.string.notification_analytics_channel_description,
                importance = NotificationManager.IMPORTANCE_DEFAULT),
        DISCUSSIONS("discussions",
                R.string.notification_discussions_channel_name,
                R.string.notification_discussions_channel_description,
                importance = NotificationManager.IMPORTANCE_DEFAULT),
        YOUR_PAPERS("your_papers",
                R.string.notification_your_papers_channel_name,
                R.string.notification_your_papers_channel_description,
                importance = NotificationManager.IMPORTANCE_DEFAULT),
        READING_SUGGESTIONS("reading_suggestions",
                R.string.notification_reading_suggestions_channel_name,
                R.string.notification_reading_suggestions_channel_description,
                importance = NotificationManager.IMPORTANCE_DEFAULT),

        /** Local, non-push notifications of papers related to one the user read (posted by the alarm). */
        RELATED_WORKS("related_works",
                R.string.notification_related_works_channel_name,
                R.string.notification_related_works_channel_description,
                importance = NotificationManager.IMPORTANCE_DEFAULT),

        OTHER("other",
                R.string.notification_other_channel_name,
                R.string.notification_other_channel_description,
                importance = NotificationManager.IMPORTANCE_DEFAULT);

        companion object {
            /**
             * Looks an entry up by its channel id; an unknown id gives null.
             */
            val stringMap = values().associateBy { it.id }
        }
    }

    /**
     * Coroutines launched on this manager run on the main dispatcher through this scope's context.
     */
    private val coroutineScope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    internal fun buildNotification(
            title: String,
            text: String,
            intent: Intent,
            requestCode: Int,
            channel: Channel,
            @DrawableRes smallIcon: Int): Notification {
        // FLAG_UPDATE_CURRENT makes a later call with the same requestCode and intent reuse the
        // pending intent with new extras, so callers pass distinct request codes to keep
        // notifications apart.
        val pendingIntent = PendingIntent.getActivity(
                context,
                requestCode,
                intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        // On Android 8 and later the channel id decides importance, while PRIORITY_HIGH and the
        // defaults apply on older versions.
        val notificationBuilder = NotificationCompat.Builder(context, channel.id)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(pendingIntent)
                .setColor(ContextCompat.getColor(context, R.color.text_normal))
                .setSmallIcon(smallIcon)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setDefaults(Notification.DEFAULT_ALL)
                .setAutoCancel(true)

        return notificationBuilder.build()
    }

    /**
     * Asks the server for papers related to the first work queued for a client-side notification,
     * takes that work off the queue once answered, and posts the first related paper on
     * RELATED_WORKS; tapping it opens the paper's link through the launch screen. Nothing is
     * posted when the queue is empty or the server has no related paper.
     */
    suspend fun showClientSideNotifications() {
        val queue = LibraryDatabase.getDatabase(context).notificationQueueDao()
        // Returns without doing anything when the queue is empty.
        val queued = queue.getFirstSuspend() ?: return
        // A failed call keeps the work queued for the next alarm.
        val result = notificationHistoryRepository.networkDataSource.executor.execute(RelatedWorksCall(queued.workId))
        if (result !is Success) return
        // The work is removed after any successful answer, so a work with no related papers is not
        // retried.
        queue.delete(queued)
        // Only the first related work is used; an empty or missing list ends here with nothing
        // posted.
        val related = result.value.related_works?.firstOrNull()?.let { WorkModel(it) } ?: return
        val intent = Intent(context, SplashActivity::class.java)
        // With no url the intent just starts SplashActivity; with one it carries a view action and
        // the parsed link.
        related.url?.let { intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(it)) }
        // A fixed id, used as both request code and notification id, means each new related-works
        // notification replaces the previous one.
        val id = InstigatingPushNotificationId.RELATED_WORKS_LOCAL.code
        // A work without a title gets an empty title rather than failing.
        val notification = buildNotification(related.title ?: "", context.getString(R.string.notification_related_works_text),
                intent, id, Channel.RELATED_WORKS, R.drawable.academia_icon_notification)
        // The channel id serves as the tag, so this tag and id pair identify the posted
        // notification.
        NotificationManagerCompat.from(context).notify(Channel.RELATED_WORKS.id, id, notification)
    }

    /**
     * Sets the inexact daily alarm whose AlarmBroadcastReceiver shows the client-side
     * notifications; setting it again replaces the earlier one.
     */
    fun scheduleClientSideNotifications() {
        // Request code 0 and the same receiver intent yield the same pending intent each time,
        // which is why scheduling again replaces the earlier alarm.
        val alarmIntent = PendingIntent.getBroadcast(context, 0, Intent(context, AlarmBroadcastReceiver::class.java),
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        // ELAPSED_REALTIME does not wake the device, and the first firing comes one day from now,
        // after which the system may shift each repeat to batch alarms.
        context.getSystemService(AlarmManager::class.java)!!.setInexactRepeating(AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, alarmIntent)
    }

    internal fun createNotificationChannels() {
        val notificationManagerCompat = NotificationManagerCompat.from(context)

        // Notification channels exist only from Android 8 (API 26), so older versions skip this.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }

        // Both maps are keyed by channel id so the loops below can compare what the system holds
        // with the enum.
        val existingChannels = notificationManagerCompat.notificationChannels.associateBy { it.id }
        val desiredChannels = Channel.values().associateBy { it.id }

        // Remove channels not presently configured in the app.
        for (channel in existingChannels) {
            if (channel.key !in desiredChannels) {
                // Deleting also removes the user's settings for that channel; a channel defined in
                // the enum is never deleted here, even if it is not created automatically.
                notificationManagerCompat.deleteNotificationChannel(channel.key)
            }
        }

        // Entries with createAutomatically false are skipped, so only their existing channels
        // survive.
        for (channel in desiredChannels.filterValues { it.createAutomatically }) {
            val channelName = context.getString(channel.value.nameResId)
            val channelDesc = context.getString(channel.value.descResId)

            val notificationChannel = NotificationChannel(
                    channel.value.id,
                    channelName,
                    channel.value.importance
            ).apply {
                description = channelDesc
            }

            // For an existing id the platform updates the name and description but keeps the
            // importance chosen earlier, so changing importance in the enum does not affect
            // installed channels.
            notificationManagerCompat.createNotificationChannel(notificationChannel)
        }
    }
}
