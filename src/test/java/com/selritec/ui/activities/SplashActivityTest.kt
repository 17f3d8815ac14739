package com.selritec.ui.activities

import android.accounts.Account
import android.accounts.AccountManager
import android.app.AlarmManager
import android.content.Context
import android.os.Looper
import androidx.core.app.NotificationManagerCompat
import com.selritec.R
import com.selritec.lib.AlarmBroadcastReceiver
import com.selritec.ui.fragments.EmailCheckFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.selritec.network.api.Session
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    @Test
    fun theAppStartsOnTheSignInPageWhenSignedOut() {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertNotNull(activity.findViewById(R.id.root_layout))
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.splash_fragment_container) is EmailCheckFragment)
    }

    @Test
    fun eachAppStartCountsOnceTowardTheRateAppPrompt() {
        val controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
        // Leaving and coming back to the foreground is no new start of the app.
        controller.pause().stop().start()
        val prefs = controller.get().getSharedPreferences("rate_app_prefs", Context.MODE_PRIVATE)
        assertEquals(1, prefs.getInt("APP_START_COUNT", 0))
    }

    @Test
    fun theStartSetsUpTheClientSideNotifications() {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The daily alarm goes to the receiver that posts the related papers, on a channel that exists.
        val alarm = shadowOf(activity.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()
        assertEquals(AlarmManager.INTERVAL_DAY, alarm!!.interval)
        assertEquals(AlarmBroadcastReceiver::class.java.name, shadowOf(alarm.operation).savedIntent.component?.className)
        assertNotNull(NotificationManagerCompat.from(activity).getNotificationChannel("related_works"))
    }

    @Test
    fun theAppOpensTheMainScreenWithItsBottomNavigationWhenSignedIn() {
        // What an earlier email sign-in leaves behind: the account with its session, and the login type.
        val context = ApplicationProvider.getApplicationContext<Context>()
        val account = Account("reader@example.org", "com.selritec.academia")
        AccountManager.get(context).addAccountExplicitly(account, null, null)
        AccountManager.get(context).setAuthToken(account, "academia.edu:session", Session(listOf("session=1"), "token", 7, null).toJson())
        context.getSharedPreferences("login_prefs", Context.MODE_PRIVATE).edit().putString("AccountType", "academia.edu").commit()

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertTrue(splash.isFinishing)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.findViewById<BottomNavigationView>(R.id.nav_bar)!!.isShown)
    }
}
