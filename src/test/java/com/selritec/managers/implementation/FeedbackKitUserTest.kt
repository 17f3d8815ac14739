/*
 * Checks that Instabug's user data follows the app's sign-in state through a whole session. Before
 * sign-in there is an anonymous user, after it the signed-in email and user id, then the main
 * screen's locale once it starts, and after sign-out cleared data. Each step waits on the app's
 * asynchronous work through the rule's waitFor. The order matters because each step reads the
 * state the previous one left.
 */
package com.selritec.managers.implementation

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.instabug.library.Instabug
import com.selritec.ApiServerRule
import com.selritec.R
import com.selritec.ui.activities.MainActivity
import com.selritec.ui.activities.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Locale

/** The feedback kit follows the app's user: identified at sign-in, told the locale by the main screen, forgotten at sign-out. */
@RunWith(RobolectricTestRunner::class)
class FeedbackKitUserTest {
    @get:Rule val api = ApiServerRule()

    @Test
    fun theKitKnowsTheSignedInUserAndForgetsThemAtSignOut() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Idling the main looper lets the splash screen finish starting before the anonymous user
        // is read as the baseline.
        shadowOf(Looper.getMainLooper()).idle()
        val anonymous = Instabug.userJson().getString("user")
        api.signInOnThePage(splash)
        api.waitFor("the main screen") { shadowOf(splash).peekNextStartedActivity() != null }

        // The login code names the user to the kit after the signed-in state is out (saveAccountInfo).
        api.waitFor("the kit's user") { Instabug.userJson().getString("user") == "ada@example.org" }
        val user = Instabug.userJson()
        assertEquals("1", user.getString("name"))
        assertEquals("1", user.getJSONObject("attributes").getString("ID"))
        // Only a non-empty value is required for the Name attribute, so the test holds for
        // whatever display name the server returns.
        assertNotEquals("", user.getJSONObject("attributes").getString("Name"))

        // A locale other than the device's is set first, so the next assertion proves that
        // starting the main screen overwrote it.
        Instabug.setLocale(Locale.JAPANESE)
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        assertEquals(main.resources.configuration.locales[0].toLanguageTag(), Instabug.userJson().getString("locale"))

        main.findViewById<View>(R.id.logout_button)!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        api.waitFor("the login page") { shadowOf(main).peekNextStartedActivity() != null }
        val after = Instabug.userJson()
        assertFalse(after.has("email"))
        assertEquals(0, after.getJSONObject("attributes").length())
        // Besides losing the email and all attributes, the user value must differ from the
        // baseline read before sign-in.
        assertNotEquals(anonymous, after.getString("user"))
    }
}
