/*
 * Runs Google sign-in end to end on the login page. The shared helper taps the Google button,
 * answers the started sign-in request with Grace's account, and waits until the main screen
 * starts. One test checks that the server created the account and that the account type was
 * stored. The other test then restores the session through LoginManagerImpl.refreshSession and
 * checks that it succeeds.
 */
package com.selritec.ui.activities

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import com.selritec.AcademiaApplication
import com.selritec.ApiServerRule
import com.selritec.R
import com.selritec.managers.ResultSuccess
import com.selritec.managers.implementation.LoginManagerImpl
import com.selritec.managers.implementation.LoginPrefsHelper
import googlesignin.GoogleAccountChooser
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginPageCollectorTest {
    @get:Rule val api = ApiServerRule()

    /** Taps "Continue with Google" on the login page and picks Grace's Google account, until the main screen opens. */
    private fun signInWithGoogle(): SplashActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        splash.findViewById<View>(R.id.id_7c5)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Robolectric records the start both as a start-for-result and as a plain start; 4096 is
        // the request code the page uses for it.
        val signIn = shadowOf(splash).nextStartedActivityForResult
        assertEquals(4096, signIn.requestCode)
        // Both records must hold the same intent, so the start was a single
        // startActivityForResult.
        assertEquals(signIn.intent, shadowOf(splash).nextStartedActivity)
        // receiveResult delivers the chosen account as the activity result, as if the user had
        // picked it in Google's chooser.
        shadowOf(splash).receiveResult(signIn.intent, Activity.RESULT_OK, GoogleAccountChooser.pick(splash, signIn.intent, "grace@example.org", "Grace Hopper"))

        api.waitFor("the main screen") { shadowOf(splash).peekNextStartedActivity() != null }
        // Reading nextStartedActivity consumes the start, so callers of this helper see no pending
        // start afterwards.
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
        return splash
    }

    @Test
    fun aNewGoogleAccountIsCreatedThroughGoogleSignInAndOpensTheMainScreen() {
        val splash = signInWithGoogle()
        // single() fails unless exactly one server user has a password beginning with google:,
        // which here is the newly created account.
        assertEquals("grace@example.org", api.server.users.single { it.password?.startsWith("google:") == true }.email)
        // The stored AccountType records that the session came from Google.
        assertEquals("com.google", splash.getSharedPreferences("login_prefs", Context.MODE_PRIVATE).getString("AccountType", null))
    }

    /** The next start restores the stored Google sign-in (LoginManagerImpl's refreshSession) through Google's silent sign-in. */
    @Test
    fun theNextStartKeepsAGoogleUserSignedIn() {
        val splash = signInWithGoogle()
        // The login manager is taken from the app's own component, so this is the same instance
        // the activities use.
        val loginManager = (splash.application as AcademiaApplication).appComponent().moduleFactoryProvider.get() as LoginManagerImpl
        // UNDISPATCHED starts the coroutine immediately, so it is already awaiting
        // loginState.first() before refreshSession is launched on the next line.
        val result = loginManager.async(start = CoroutineStart.UNDISPATCHED) { loginManager.loginState.first() }
        loginManager.launch { loginManager.refreshSession(LoginPrefsHelper.LoginType.GOOGLE) }

        api.waitFor("the restored session") { result.isCompleted }
        assertTrue(result.getCompleted() is ResultSuccess)
        // Idling runs any main-thread work that followed the restore before the preference is read
        // again.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("com.google", splash.getSharedPreferences("login_prefs", Context.MODE_PRIVATE).getString("AccountType", null))
    }
}
