/*
 * Handles a scheduled alarm by checking whether the user allows notifications and, if so, showing
 * client-side notifications. onReceive first takes the notification manager and event recorder
 * from the application component. It then logs the state of the related-works channel. When
 * notifications are blocked it records a failure event and stops. Otherwise, if the client-side
 * notification feature is enabled, it launches showClientSideNotifications in the notification
 * manager's coroutine scope.
 */
package com.selritec.lib

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import com.selritec.AcademiaApplication
import com.selritec.dataSources.AppConfigRepository as DataSourceFeatures
import com.selritec.network.api.TrackingActionTargetType
import com.selritec.network.api.TrackingActionType
import app.di.AppComponent as AppComponentImpl
import com.selritec.managers.logging.EventLogger as EventRecorder
import kotlinx.coroutines.launch
import com.selritec.managers.AppNotificationManager
import util.AppLogger

class AlarmBroadcastReceiver : BroadcastReceiver() {
    lateinit var appNotificationManager: AppNotificationManager
    lateinit var eventRecorder: EventRecorder

    override fun onReceive(context: Context, intent: Intent?) {
        val appComponent = (context.applicationContext as? AcademiaApplication)?.appComponent()
        if (appComponent != null) {
            // Both fields are filled on every broadcast, and both are used below, so the rest of
            // onReceive depends on this branch having run.
            appComponent as AppComponentImpl
            appNotificationManager = appComponent.appNotificationManager()
            eventRecorder = appComponent.eventRecorder.get()
        }

        AppLogger.log("Alarm triggered")
        val notificationManager: NotificationManagerCompat = NotificationManagerCompat.from(context)
        // areNotificationsEnabled reflects the app-wide switch; the channel checks below only log
        // and do not stop processing.
        val blocked = notificationManager.areNotificationsEnabled().not()
        val channelImportance: Int?

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelImportance = notificationManager.getNotificationChannel(
                    AppNotificationManager.Channel.RELATED_WORKS.id
            )
                    ?.importance
            when (channelImportance) {
                NotificationManager.IMPORTANCE_NONE -> {
                    AppLogger.log("notification channel disabled")
                }
                NotificationManager.IMPORTANCE_MIN -> {
                    AppLogger.log("dot-only notifications")
                }
            }
        }

        // When notifications are blocked, the failure is recorded with no target id and nothing is
        // shown.
        if (blocked) {
            AppLogger.log("notifications aren't allowed by user")
            eventRecorder.recordActionEvent(
                            TrackingActionType.NOTIFICATION_PERMISSION_FAILED,
                            TrackingActionTargetType.DOCUMENT, null
            )
            return
        }

        if (appNotificationManager.features.isFeatureEnabled(DataSourceFeatures.Feature.CLIENT_SIDE_NOTIFICATIONS)) {
            // Runs asynchronously in the manager's own scope, so onReceive can return before any
            // notification is shown.
            appNotificationManager.launch {
                appNotificationManager.showClientSideNotifications()
            }
        }
    }
}
