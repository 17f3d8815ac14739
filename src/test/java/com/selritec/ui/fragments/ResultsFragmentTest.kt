/*
 * Robolectric tests of the notifications list, opened from the toolbar's notifications action.
 * startWithANotification logs a second user in over raw HTTP and has them download attachment 2,
 * which creates a notification at the server. Only after that does the signed-in user start
 * MainActivity. The tests check four things. The first is the badge and the date-headed row. The
 * second is that the newest date seen is kept in notification_prefs, so a second start shows no
 * badge. The third is that a tap opens the work page and marks the notification read at the
 * server. The fourth is the empty state when notifications are turned off.
 */
package com.selritec.ui.fragments

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Shadows.shadowOf
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.selritec.ApiServerRule
import com.selritec.visibleTexts
import com.selritec.R
import com.selritec.ui.activities.MainActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ResultsFragmentTest {
    @get:Rule val api = ApiServerRule()

    /** Alan downloads Ada's paper, and the server notifies Ada; then Ada starts the app. */
    private fun startWithANotification(): MainActivity {
        // A plain HttpURLConnection to the local server's v0 API, outside the app. A body turns
        // the request into a POST with JSON, and a token, when given, is sent as X-CSRF-Token.
        fun call(path: String, token: String?, body: JSONObject? = null) = (URL("http://127.0.0.1:${api.server.port}/v0/$path").openConnection() as HttpURLConnection).run {
            token?.let { setRequestProperty("X-CSRF-Token", it) }
            if (body != null) { requestMethod = "POST"; doOutput = true; setRequestProperty("Content-Type", "application/json"); outputStream.use { it.write(body.toString().toByteArray()) } }
            // Reading inputStream sends the request. ISO_8859_1 maps every byte to one char, so
            // any reply decodes without an error.
            inputStream.use { String(it.readBytes(), Charsets.ISO_8859_1) }
        }
        // The login reply carries authenticity_token, which the next call uses as its CSRF token.
        val alan = JSONObject(call("login", null, JSONObject().put("login_email", "alan@example.org").put("password", "secret"))).getString("authenticity_token")
        // A GET on attachment 2's download_file as the second user. Its reply is dropped; the
        // notification at the server is what counts.
        call("attachments/2/download_file", alan)
        // The main user signs in only after the download, so the notification already exists when
        // the app first loads.
        api.signIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The action view exists only once the toolbar menu has been inflated. Tests click it, so
        // they wait for it.
        api.waitFor("the notifications action") { main.findViewById<Toolbar>(R.id.toolbar)?.menu?.findItem(R.id.menu_notifications)?.actionView != null }
        return main
    }

    private fun openNotifications(main: MainActivity): RecyclerView {
        main.findViewById<Toolbar>(R.id.toolbar)!!.menu.findItem(R.id.menu_notifications).actionView!!.performClick()
        // Two children are expected: the date header and the single notification row.
        api.waitFor("the notification") { main.findViewById<RecyclerView>(R.id.resultsView)?.takeIf { it.isShown }?.childCount == 2 }
        return main.findViewById(R.id.resultsView)!!
    }

    @Test
    fun aNewNotificationBadgesTheActionAndTheListShowsWhoReadOnesPaperUnderADateHeader() {
        val main = startWithANotification()
        // The unread notification, newer than any seen, puts the badge on the action.
        api.waitFor("the badge") { main.showBadge && main.overflowIcon?.visibility == View.VISIBLE }
        val list = openNotifications(main)
        assertEquals(listOf("Today", "Alan Turing read \"Notes on the Analytical Engine\""), visibleTexts(list).take(2))
    }

    @Test
    fun aNotificationSeenInTheListNoLongerBadgesTheActionAtTheNextStart() {
        val main = startWithANotification()
        openNotifications(main)
        // This is the same preference file the app writes. The presence of
        // NewestViewedNotificationDate is what the second start compares against.
        val seen = main.getSharedPreferences("notification_prefs", Context.MODE_PRIVATE)
        api.waitFor("the newest notification kept as seen") { seen.contains("NewestViewedNotificationDate") }
        // still unread, as it was not tapped, but nothing newer came
        val next = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // There is no event to poll for a badge that stays off. Instead, 50 rounds of 20 ms pass,
        // about one second of both real and looper time, before the check.
        repeat(50) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }
        assertFalse(next.showBadge)
    }

    @Test
    fun tappingANotificationOpensItsPaperAndMarksItRead() {
        val main = startWithANotification()
        // Child 1 is the notification row; child 0 is the date header.
        openNotifications(main).getChildAt(1).performClick()
        fun top() = main.stackFragment!!.childFragmentManager.fragments.last()
        api.waitFor("the paper page, and the notification read at the server") {
            // single also requires the server to hold exactly one notification.
            top() is SingleWorkFragment && api.server.notifications.single().getBoolean("read")
        }
        assertEquals(2L, (top() as SingleWorkFragment).documentViewModel.workId)
    }

    @Test
    fun withNotificationsOffAndNoneReceivedTheTabSaysSoAndOpensTheirSettings() {
        // Notifications are turned off in the shadow NotificationManager before the activity
        // starts, and no notification is created at the server. Together these give the empty
        // state with its enable offer.
        shadowOf(ApplicationProvider.getApplicationContext<Context>().getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val main = api.startMain()
        api.waitFor("the notifications action") { main.findViewById<Toolbar>(R.id.toolbar)?.menu?.findItem(R.id.menu_notifications)?.actionView != null }
        main.findViewById<Toolbar>(R.id.toolbar)!!.menu.findItem(R.id.menu_notifications).actionView!!.performClick()
        api.waitFor("the empty list") { main.findViewById<View>(R.id.emptyStateText)?.isShown == true }
        // The empty text's parent is taken as the whole tab, so the visible texts cover the
        // header, the button and the message in layout order.
        val tab = main.findViewById<View>(R.id.emptyStateText)!!.parent as View
        assertEquals(listOf("Notification settings", "Turn on notifications", "No notifications yet"), visibleTexts(tab))
        tab.findViewById<View>(R.id.enableButton)!!.performClick()
        // The enable button must start the system's per-app notification settings screen. The
        // started intent is read from the application's shadow.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(main.application).nextStartedActivity.action)
    }
}
