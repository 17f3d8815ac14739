/*
 * Covers what SplashActivity does on start and on the sign-in pages: the signed-out start page,
 * the cleanup of stray files, the count of app starts, the daily notification alarm, the hand-off
 * to MainActivity when signed in, the message for a wrong password, and a new intent arriving on
 * the password page. It also checks that tapping home while already on home leaves later
 * navigation working. Tests that depend on the server poll with waitFor, because the app's calls
 * to the server run asynchronously.
 */
package com.selritec.ui.activities

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.core.app.NotificationManagerCompat
import androidx.test.core.app.ApplicationProvider
import java.io.File
import com.selritec.R
import com.selritec.lib.AlarmBroadcastReceiver
import com.selritec.ui.fragments.EmailCheckFragment
import com.selritec.ui.fragments.UserProfileFragment
import com.selritec.visibleTexts
import com.selritec.ui.fragments.StackNavFragment
import com.selritec.ui.fragments.home.HomeFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import com.selritec.ApiServerRule
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    @get:Rule
    val api = ApiServerRule()


    @Test
    fun theAppStartsOnTheSignInPageWhenSignedOut() {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Idling the main looper lets the first fragment commit before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()

        assertNotNull(activity.findViewById(R.id.root_layout))
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.splash_fragment_container) is EmailCheckFragment)
        // The sign-in options are shown only after the app config arrives from the server, so the
        // test waits for them.
        api.waitFor("the sign-in options once the app config is in") { activity.findViewById<View>(R.id.primary)!!.visibility == View.VISIBLE }
    }

    @Test
    fun theStartRemovesPaperFilesThatNoStoredDocumentKeeps() {
        // The file lies in a Docs folder in the cache directory, and no stored document refers to
        // it.
        val stray = File(ApplicationProvider.getApplicationContext<Context>().cacheDir, "Docs/stray.pdf")
        stray.parentFile!!.mkdirs()
        stray.writeText("%PDF-1.4")
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // The account data's sync reconciles both document folders with the stored documents.
        api.waitFor("the stray paper file to be removed") { !stray.exists() }
    }

    @Test
    fun eachAppStartCountsOnceTowardTheRateAppPrompt() {
        val controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
        // Leaving and coming back to the foreground is no new start of the app.
        controller.pause().stop().start()
        val prefs = controller.get().getSharedPreferences("rate_app_prefs", Context.MODE_PRIVATE)
        // One full start followed by a pause, stop and start must leave the count at 1, so the
        // count grows per app start, not per return to the foreground.
        assertEquals(1, prefs.getInt("APP_START_COUNT", 0))
    }

    @Test
    fun theStartSetsUpTheClientSideNotifications() {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The daily alarm goes to the receiver that posts the related papers, on a channel that exists.
        val alarm = shadowOf(activity.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()
        // peekNextScheduledAlarm fails through !! on the next line if no alarm was set; the alarm
        // must repeat once a day.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm!!.interval)
        assertEquals(AlarmBroadcastReceiver::class.java.name, shadowOf(alarm.operation).savedIntent.component?.className)
        assertNotNull(NotificationManagerCompat.from(activity).getNotificationChannel("related_works"))
    }

    @Test
    fun theAppOpensTheMainScreenWithItsBottomNavigationWhenSignedIn() {
        // Signing in before the splash starts sends it directly to the main screen.
        api.signIn()

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        api.waitFor("the main screen to be started") { shadowOf(splash).peekNextStartedActivity() != null }
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        // The splash must finish itself, so it does not stay behind the main screen.
        assertTrue(splash.isFinishing)
        // Built from the recorded intent, so MainActivity receives whatever extras the splash
        // passed to it.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        // The first screen is the home tab, on its own navigation stack, under the bottom navigation.
        api.waitFor("the home tab") { main.supportFragmentManager.fragments.isNotEmpty() }
        val navBar = main.findViewById<BottomNavigationView>(R.id.nav_bar)!!
        assertTrue(navBar.isShown)
        assertEquals(R.id.home, navBar.selectedItemId)
        // single() fails unless exactly one StackNavFragment is attached; the home tab must be its
        // only child.
        val tab = main.supportFragmentManager.fragments.filterIsInstance<StackNavFragment>().single()
        // On failure, the assertion message lists the attached fragments.
        assertTrue(main.supportFragmentManager.fragments.toString(), tab.childFragmentManager.fragments.single() is HomeFragment)
        assertTrue(!main.isFinishing)
    }

    @Test
    fun aWrongPasswordIsToldInWordsThatFitIt() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The page is filled in with the password wrong, which the server rejects.
        api.signInOnThePage(splash, "wrong")
        api.waitFor("the message") { "Your sign-in details were not accepted. Please check them and sign in again." in visibleTexts(splash.window.decorView) }
    }

    @Test
    fun anIntentArrivingOnThePasswordPageKeepsThePageAndTheEmail() {
        val controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
        val splash = controller.get()
        shadowOf(Looper.getMainLooper()).idle()
        splash.findViewById<EditText>(R.id.emailAddressTextField)!!.setText("ada@example.org")
        // The check button moves to the password page, which shows the typed email in its own
        // field.
        splash.findViewById<View>(R.id.emailCheckButton)!!.performClick()
        api.waitFor("the password page") { splash.findViewById<EditText>(R.id.signInEmailText)?.text?.toString() == "ada@example.org" }
        // The app is opened again, as from a notification, while the password page shows.
        controller.newIntent(Intent(splash, SplashActivity::class.java))
        shadowOf(Looper.getMainLooper()).idle()
        // After the new intent, the view model must still be on the LOGIN page, with the typed
        // email kept.
        assertEquals(SplashActivity.LoginPage.LOGIN, splash.splashLoginViewModel.loginPageState.value)
        assertEquals("ada@example.org", splash.findViewById<EditText>(R.id.signInEmailText)?.text?.toString())
    }

    @Test
    fun homeTappedWhileOnHomeLeavesLaterNavigationWorking() {
        val main = api.startMain()
        // Navigation starts only once the home tab's stack holds exactly HomeFragment.
        api.waitFor("the home tab") { main.stackFragment?.childFragmentManager?.fragments?.singleOrNull() is HomeFragment }
        // Setting the selected item to home while home is already selected reselects the current
        // tab.
        main.findViewById<BottomNavigationView>(R.id.nav_bar)!!.selectedItemId = R.id.home
        shadowOf(Looper.getMainLooper()).idle()
        main.navigateToProfile()
        // The profile must end up on top of the same stack, so the reselection did not leave
        // navigation broken.
        api.waitFor("the profile") { main.stackFragment!!.childFragmentManager.fragments.lastOrNull() is UserProfileFragment }
    }
}
