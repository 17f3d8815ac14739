/*
 * Checks both directions of push messaging. Starting the main screen while signed in registers the
 * Firebase token with the server. A message received by AcademiaMessagingService is then posted as
 * a notification whose tap opens SplashActivity with the message's data.
 */
package com.selritec.services

import android.app.NotificationManager
import android.os.Looper
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import com.selritec.ApiServerRule
import com.selritec.ui.activities.MainActivity
import com.selritec.ui.activities.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AcademiaMessagingServiceTest {
    @get:Rule val api = ApiServerRule()

    @Test
    fun aSignedInStartRegistersThePushTokenAndAPushIsShownAsANotification() {
        // The user must be signed in before MainActivity starts, because the token registration is
        // expected to happen during that start.
        api.signIn()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val token = FirebaseMessaging.getInstance().token.result
        // The registration is asynchronous, so the test polls until the server's pushTokens entry
        // for this token equals 1.
        api.waitFor("the token registration") { api.server.pushTokens[token] == 1 }

        val service = Robolectric.buildService(AcademiaMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(mapOf("work_id" to "2"), RemoteMessage.Notification("New reader", "Alan read your paper", channelId = "announcements")))
        // Idling the main looper runs any work the service posted there before the notifications
        // are read.
        shadowOf(Looper.getMainLooper()).idle()

        // single() fails unless exactly one notification was posted.
        val shown = shadowOf(service.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("New reader", shown.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals("announcements", shown.channelId)
        // The PendingIntent's saved intent shows where tapping the notification leads and which
        // extras it carries.
        val opens = shadowOf(shown.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, opens.component?.className)
        assertEquals("2", opens.getStringExtra("work_id"))
    }
}
