/*
 * Drives the daily alarm end to end. The test signs in, starts the splash screen, waits until the
 * server's config enables client-side notifications, queues work 1, then fires the next scheduled
 * alarm's PendingIntent by hand. It then expects exactly one notification on the related_works
 * channel, with a title from the server's data and a tap that opens the splash screen.
 */
package com.selritec.lib

import android.app.AlarmManager
import android.app.NotificationManager
import androidx.core.app.NotificationCompat
import com.selritec.AcademiaApplication
import com.selritec.ApiServerRule
import com.selritec.dataSources.AppConfigRepository
import com.selritec.dataSources.localStore.LibraryDatabase
import com.selritec.dataSources.localStore.NotificationsQueue
import com.selritec.ui.activities.SplashActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AlarmBroadcastReceiverTest {
    @get:Rule val api = ApiServerRule()

    @Test
    fun theDailyAlarmPostsAPaperRelatedToAQueuedOne() {
        api.signIn()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val features = (splash.application as AcademiaApplication).appComponent().appNotificationManager().features
        // Waits on the feature flag rather than a fixed delay, because the config arrives
        // asynchronously from the server and must be in place before the alarm fires.
        api.waitFor("the server's config") { features.isFeatureEnabled(AppConfigRepository.Feature.CLIENT_SIDE_NOTIFICATIONS) }
        runBlocking { LibraryDatabase.getDatabase(splash).notificationQueueDao().insert(NotificationsQueue(1)) }

        // Robolectric does not fire alarms on its own, so the PendingIntent is sent directly. Each
        // !! fails the test if no alarm or no operation was scheduled.
        shadowOf(splash.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()!!.operation!!.send()
        val notifications = shadowOf(splash.getSystemService(NotificationManager::class.java))
        api.waitFor("the notification") { notifications.allNotifications.isNotEmpty() }
        // single() also checks that exactly one notification was posted.
        val shown = notifications.allNotifications.single()
        assertEquals("related_works", shown.channelId)
        assertEquals("Notes on the Analytical Engine", shown.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals(SplashActivity::class.java.name, shadowOf(shown.contentIntent).savedIntent.component?.className)
    }
}
