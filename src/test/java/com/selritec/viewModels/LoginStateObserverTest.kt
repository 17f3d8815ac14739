/*
 * Runs the splash screen's Facebook login with the API server rule: tapFacebook prepares the SDK
 * and taps the button, then each test answers the started login activity, either with a sign-in
 * that should create an account, record the account type and open the main screen, or with a
 * cancellation that should leave the social page ready to try again.
 */
package com.selritec.viewModels

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Looper
import android.view.View
import com.facebook.FacebookActivity
import com.facebook.FacebookSdk
import com.selritec.ApiServerRule
import com.selritec.R
import com.selritec.ui.activities.MainActivity
import com.selritec.ui.activities.SplashActivity
import facebooklogin.FacebookLoginDialog
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity

@RunWith(RobolectricTestRunner::class)
class LoginStateObserverTest {
    @get:Rule val api = ApiServerRule()

    /** Taps "Continue with Facebook" on the login page; the SDK's login screen is what it starts. */
    private fun tapFacebook(splash: SplashActivity): ShadowActivity.IntentForResult {
        // Application id and client token are set from the app's own string resources before the
        // button is tapped.
        FacebookSdk.setApplicationId(splash.getString(R.string.facebook_app_id))
        FacebookSdk.setClientToken(splash.getString(R.string.facebook_client_token))
        // Registers FacebookActivity with the shadow package manager so an intent for it resolves
        // when the login starts.
        shadowOf(splash.packageManager).addOrUpdateActivity(ActivityInfo().apply { name = FacebookActivity::class.java.name; packageName = splash.packageName })
        shadowOf(Looper.getMainLooper()).idle()
        splash.findViewById<View>(R.id.id_7c3)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(splash).nextStartedActivityForResult
    }

    @Test
    fun aNewFacebookAccountIsCreatedThroughFacebookLoginAndOpensTheMainScreen() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val login = tapFacebook(splash)
        assertEquals(login.intent, shadowOf(splash).nextStartedActivity)
        shadowOf(splash).receiveResult(login.intent, Activity.RESULT_OK, FacebookLoginDialog.signIn(login.intent, "alan@example.org"))

        api.waitFor("the main screen") { shadowOf(splash).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
        // The new account is the only user whose password starts with "facebook:", and the part of
        // its email before the first hyphen is expected to be "facebook".
        assertEquals("facebook", api.server.users.single { it.password?.startsWith("facebook:") == true }.email.substringBefore("-"))
        assertEquals("com.facebook", splash.getSharedPreferences("login_prefs", Context.MODE_PRIVATE).getString("AccountType", null))
    }

    @Test
    fun cancellingFacebooksDialogLeavesTheLoginPageReadyForAnotherTry() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val login = tapFacebook(splash)
        shadowOf(splash).receiveResult(login.intent, Activity.RESULT_CANCELED, null)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(SplashActivity.LoginPage.SOCIAL, splash.splashLoginViewModel.loginPageState.value)
        // A second tap must start FacebookActivity again, so the cancelled attempt left nothing in
        // the way.
        assertEquals(FacebookActivity::class.java.name, tapFacebook(splash).intent.component?.className)
    }
}
