/*
 * Receives Firebase pushes, posts each one that has a notification payload as a local notification
 * that opens SplashActivity, and passes refreshed push tokens on for registration. onCreate takes
 * the token manager and builds a NotificationFactory from the application's component.
 * onMessageReceived and onNewToken read those lateinit fields, so both depend on onCreate having
 * found an AcademiaApplication. The service is its own CoroutineScope, backed by a MainScope.
 */
package com.selritec.services

import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import com.selritec.AcademiaApplication
import com.selritec.R
import com.selritec.dataSources.localStore.LibraryDatabase
import com.selritec.dataSources.notifications.NotificationRepository
import com.selritec.managers.AppNotificationManager
import com.selritec.managers.NotificationFactory
import com.selritec.managers.PushTokenManager
import com.selritec.ui.activities.SplashActivity
import com.google.android.gms.common.ConnectionResult
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.soldebex.pdf.controls.t2_2
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class AcademiaMessagingService : FirebaseMessagingService(), CoroutineScope {

    private val coroutineScope = MainScope()

    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    private lateinit var firebaseTokenManager: PushTokenManager
    private lateinit var notificationManager: NotificationFactory

    override fun onCreate() {
        super.onCreate()
        val application = this.application
        // The component is read only when the application is an AcademiaApplication; otherwise
        // neither lateinit field is set.
        val app = if (application != null && application is AcademiaApplication)  application.appComponent() else  null
        if (app != null) {
            this.firebaseTokenManager = app.firebaseTokenManagerProvider.get()
            val context = app.contextProvider.get()
            val networkDataSource = app.networkDataSourceProvider.get()
            // The database is opened with the component's context, not this service's own context.
            val database = LibraryDatabase.getDatabase(app.contextProvider.get())
            this.notificationManager = NotificationFactory(context, NotificationRepository(networkDataSource, database))
        }
    }

    override fun onMessageReceived(msg: RemoteMessage) {
        // Inside this block, context, buildNotification and notificationHistoryRepository resolve
        // on the NotificationFactory.
        with(this.notificationManager) {
            val postData = msg.notification

            // Messages without a notification payload are skipped entirely, so data-only pushes
            // post nothing and trigger no history refresh.
            postData?.let {
                t2_2.n(
                    "showPushNotification $postData [" + (msg.data.keys.joinToString(",") { key -> "$key: " + msg.data[key]  }) + "]"
                )

                // fall back to the default icon when the push names no known drawable
                var icon = R.drawable.academia_icon_notification
                val app = this.context
                val iconName = it.icon
                if (iconName != null) {
                    // getIdentifier returns 0 when the package has no drawable by that name, so an
                    // unknown icon name leaves the default icon in place.
                    val identifier = app.resources.getIdentifier(iconName, "drawable", app.packageName)
                    if (identifier != 0) {
                        icon = identifier
                    }
                }

                // the push payload is handed on to the launch screen
                val intent = Intent(app, SplashActivity::class.java)
                // toIntent extras may be null, in which case the intent carries no extras.
                msg.toIntent().extras?.let(intent::putExtras)

                // The payload object's hashCode is the notification id, and channel.id is the tag,
                // so a later notify with the same tag and id replaces the earlier notification.
                val id = it.hashCode()
                // A missing or unrecognised channel id falls back to OTHER.
                val channel = AppNotificationManager.Channel.stringMap[it.channelId] ?: AppNotificationManager.Channel.OTHER
                // A missing title or body becomes an empty string.
                val notification = this.buildNotification(it.title ?: "", it.body ?: "", intent, id, channel, icon)
                NotificationManagerCompat.from(app).notify(channel.id, id, notification)

                // After posting, notification history is refreshed by fetching its newest page.
                this.notificationHistoryRepository.launch { notificationHistoryRepository.getNotificationFeedForSync() }
            }
        }
    }

    override fun onNewToken(token: String) {
        // Only the last four characters of the token are logged.
        t2_2.n("onNewToken '***${token.takeLast(4)}'")
        this.firebaseTokenManager.let{ tokenManager ->
            t2_2.n("onNewToken")
            // The token is registered only when Google Play services reports SUCCESS for the
            // manager's context; otherwise it is dropped after a log line.
            if (tokenManager.googleApiAvailability.isGooglePlayServicesAvailable(tokenManager.context) == ConnectionResult.SUCCESS)
                tokenManager.ensureTokenRegistered(token)
            else
                t2_2.n("This device cannot receive notifications")
        }
    }
}
