/*
 * Drives the developer screen from the main screen's drawer button. The first test opens each
 * developer list through its button and checks the fragment and texts that appear. The second test
 * signs in through the login page, switches the premium override to ASSUME_ON on the developer
 * screen, and then triggers a profile fetch. The fetched profile must then count as premium, which
 * hides the drawer's upgrade button.
 */
package com.selritec.ui.activities

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import android.widget.TextView
import com.selritec.lib.debug.DebugFeatures.PremiumOverrideMode
import com.selritec.managers.implementation.LoginManagerImpl
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import com.selritec.ApiServerRule
import com.selritec.visibleTexts
import com.selritec.R
import com.selritec.ui.fragments.AbTestFragment
import com.selritec.ui.fragments.FeedFragment
import com.selritec.ui.fragments.ItemListFragment2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeveloperActivityTest {
    @get:Rule val api = ApiServerRule()


    @Test
    fun theDeveloperScreenOpensFromTheDrawerWithItsLogFlagAndAbTestLists() {
        val main = api.startMain()
        main.developerOptionsButton.performClick()
        // The click only records the start request; the developer activity is built from that
        // intent on the next line so that its extras carry over.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(DeveloperActivity::class.java.name, intent.component?.className)
        val dev = Robolectric.buildActivity(DeveloperActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // Clicks the button, idles the main looper so the fragment transaction commits, then
        // returns whatever fragment now sits in developerItemListFragment; !! fails the test if
        // that container is empty.
        fun open(button: Int) = dev.findViewById<View>(button)!!.performClick().also { shadowOf(Looper.getMainLooper()).idle() }
            .let { dev.supportFragmentManager.findFragmentById(R.id.developerItemListFragment)!! }
        // The log tags, one checkbox each.
        assertTrue(open(R.id.button_mail_export) is ItemListFragment2)
        assertTrue("AB_TEST" in visibleTexts(dev.window.decorView))
        // The feature flags, by key.
        assertTrue(open(R.id.button_leaks) is FeedFragment)
        assertTrue("client_only_test_purchase" in visibleTexts(dev.window.decorView))
        // The A/B tests that the server answered, with their buckets.
        assertTrue(open(R.id.button_sql_test) is AbTestFragment)
        // The A/B tests arrive from the server asynchronously, so this polls rather than asserting
        // once.
        api.waitFor("the A/B tests") { "android_notification_permission" in visibleTexts(dev.window.decorView) }
    }

    @Test
    fun thePremiumModeOverridesTheSignedInUsersProfileWhenItIsFetched() {
        // Signed in through the sign-in page, as the override applies to the user signed in here.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        api.signInOnThePage(splash)
        // The page starts the main screen only after the server accepts the sign-in, so the test
        // waits for a recorded start before taking it.
        api.waitFor("the main screen") { shadowOf(splash).peekNextStartedActivity() != null }
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        // Before the override, the visible upgrade button shows that the profile is not premium.
        api.waitFor("the upgrade button") { main.upgradeButton.visibility == View.VISIBLE }
        main.developerOptionsButton.performClick()
        val dev = Robolectric.buildActivity(DeveloperActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // The selection uses the enum's ordinal, so the spinner's entries must follow
        // PremiumOverrideMode's order.
        dev.findViewById<Spinner>(R.id.premiumSpinner)!!.setSelection(PremiumOverrideMode.ASSUME_ON.ordinal)
        // The selection reaches debugFeatures asynchronously, so the test waits for it before
        // fetching the profile.
        api.waitFor("the mode") { dev.debugFeatures.premiumMode == PremiumOverrideMode.ASSUME_ON }

        // The cast to LoginManagerImpl is what exposes the profile store.
        val profiles = (main.loginManager as LoginManagerImpl).userProfileStore
        val userId = main.sessionStore.getUserId()!!
        // Collecting the profile flow in the store's own scope starts the fetch; the collection is
        // not cancelled by the test.
        profiles.launch { profiles.observeUserProfile(userId, true).collect() }
        // The hidden upgrade button shows that the fetched profile now counts as premium under the
        // override.
        api.waitFor("the premium profile in the drawer") { main.upgradeButton.visibility == View.GONE }
    }
}
