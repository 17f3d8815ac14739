/*
 * Follows a tapped push notification into the app, and checks the manifest's handling of a web
 * link. tappedPush runs the messaging service on a data message for user 2 and returns the intent
 * saved in the resulting notification's content PendingIntent. That intent reaches the splash
 * screen either while a main screen is already running or as the first launch. Success is judged
 * by which fragments shown finds resumed and, on a cold start, by the order of the navigation back
 * stack.
 */
package com.selritec.managers

import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import com.google.firebase.messaging.RemoteMessage
import com.selritec.ApiServerRule
import com.selritec.services.AcademiaMessagingService
import com.selritec.ui.activities.MainActivity
import com.selritec.ui.activities.SplashActivity
import com.selritec.ui.fragments.home.HomeFragment
import com.selritec.ui.fragments.UserProfileFragment
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeepLinkHandlerTest {
    @get:Rule val api = ApiServerRule()

    /**
     * Lists top-level fragments together with their direct children, so a screen nested one level
     * inside a host fragment is found; deeper nesting is not searched.
     */
    private fun shown(main: MainActivity) = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments + it }

    /** The intent of a push telling that Alan (user 2) followed the reader, as the notification holds it. */
    private fun tappedPush(): Intent {
        val service = Robolectric.buildService(AcademiaMessagingService::class.java).create().get()
        // The data map carries user id 2 and the variant value "push", and the Notification part
        // supplies the title and body.
        service.onMessageReceived(RemoteMessage(mapOf("user_id" to "2", "notification_method_variant" to "push"), RemoteMessage.Notification("Alan Turing", "followed you")))
        // single() fails unless the service posted exactly one notification.
        return shadowOf(shadowOf(service.getSystemService(NotificationManager::class.java)).allNotifications.single().contentIntent).savedIntent
    }

    @Test
    fun aPushTappedWhileTheAppRunsOpensTheProfileItLinksTo() {
        api.signIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        api.waitFor("the home tab") { shown(main).any { it is HomeFragment && it.isResumed } }

        // Only created, not set up. The check below is made on the main activity started earlier,
        // not on anything this splash screen starts.
        Robolectric.buildActivity(SplashActivity::class.java, tappedPush()).create()
        api.waitFor("the linked profile") { shown(main).any { it is UserProfileFragment && it.isResumed } }
    }

    @Test
    fun aPushTappedWhileTheAppIsNotRunningStartsItOnTheProfileOverTheHomeTab() {
        api.signIn()
        val splash = Robolectric.buildActivity(SplashActivity::class.java, tappedPush()).setup().get()
        // peek leaves the started intent in place, so the next line can still take it with
        // nextStartedActivity.
        api.waitFor("the main screen to be started") { shadowOf(splash).peekNextStartedActivity() != null }
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        // The link waits for the home tab's stack, then goes on top of it.
        api.waitFor("the linked profile") { shown(main).any { it is UserProfileFragment && it.isResumed } }
        // The back stack must be exactly home then profile, so the profile is pushed over the home
        // tab and does not replace it.
        assertEquals(listOf(HomeFragment::class.java.name, UserProfileFragment::class.java.name), main.stackFragment!!.stackNavController.backStack.map { it.destination.className })
    }

    @Test
    fun aLinkToTheSiteFromOutsideIsOpenedByTheApp() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.academia.example/works?work_id=1")).addCategory(Intent.CATEGORY_BROWSABLE)
        val context = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.content.Context>()
        // Resolution goes by the manifest's intent filters, and single() requires exactly one
        // activity, the splash screen, to claim the browsable link.
        assertEquals(SplashActivity::class.java.name, context.packageManager.queryIntentActivities(link, 0).single().activityInfo.name)
    }
}
