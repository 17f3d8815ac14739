/*
 * Covers what happens to a stored email sign-in when the app starts again, and how the refresh
 * after a sign-in ends. signedInBefore writes an account with a password, a serialized Session
 * with token "old" and the login prefs, then starts the splash screen and the main screen it
 * launches. The tests then watch the stored session, the started activities and the account store.
 * The server's answer to the stored password picks the branch: accepted renews the session,
 * refused signs out to the splash screen.
 */
package com.selritec.managers.implementation

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.deeplink.JsonHolder
import com.selritec.AcademiaApplication
import com.selritec.ApiServerRule
import com.selritec.network.api.Session
import com.selritec.network.api.SessionLoginMethod
import com.selritec.ui.activities.MainActivity
import com.selritec.ui.activities.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The next start of the app after an email sign-in: the stored password renews the session. */
@RunWith(RobolectricTestRunner::class)
class LoginManagerImplTest {
    @get:Rule val api = ApiServerRule()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val accounts = AccountManager.get(context)
    private val account = Account("ada@example.org", "com.selritec.academia")
    /**
     * Parses the account's session auth token with the app's Moshi instance; the !! fails the test
     * when parsing yields null.
     */
    private fun storedSession() = JsonHolder.moshi.adapter(Session::class.java).fromJson(accounts.peekAuthToken(account, "academia.edu:session"))!!

    /** What the last email sign-in left behind (LoginManagerImpl.saveAccountInfo). */
    private fun signedInBefore(password: String): MainActivity {
        // The tests vary this password to get either an accepted or a refused renewal from the
        // server.
        accounts.addAccountExplicitly(account, password, null)
        accounts.setAuthToken(account, "academia.edu:session", Session(listOf("login_token=old"), "old", 1, SessionLoginMethod.EMAIL).toJson())
        context.getSharedPreferences("login_prefs", Context.MODE_PRIVATE).edit()
            .putString("AccountType", "academia.edu").putString("AccountName", account.name).commit()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        api.waitFor("the main screen") { shadowOf(splash).peekNextStartedActivity() != null }
        return Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
    }

    @Test
    fun theNextStartRenewsTheStoredSessionWithTheServer() {
        val main = signedInBefore("secret")
        // Polls until the token differs from the seeded "old", then checks the rest of the renewed
        // session.
        api.waitFor("the renewed session") { storedSession().authenticity_token != "old" }
        assertEquals(1, storedSession().userId)
        assertTrue(storedSession().cookies.any { it.startsWith("login_token=") && it != "login_token=old" })
        // A successful renewal leaves the main screen open.
        assertEquals(false, main.isFinishing)
    }

    @Test
    fun theProfileRefreshAfterASignInEndsOnceTheProfileIsFetched() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        api.signInOnThePage(splash)
        api.waitFor("the main screen") { shadowOf(splash).peekNextStartedActivity() != null }
        // Casts the provider's object to LoginManagerImpl to reach loginJob; the cast fails if the
        // component provides another type.
        val loginManager = (splash.application as AcademiaApplication).appComponent().moduleFactoryProvider.get() as LoginManagerImpl
        // Ten seconds after the sign-in the profile is fetched again; then the refresh is done.
        api.waitFor("the profile refresh") { loginManager.loginJob?.isCompleted == true }
        // Completed and not cancelled shows that the refresh ran to its end rather than being
        // stopped.
        assertFalse(loginManager.loginJob!!.isCancelled)
    }

    @Test
    fun aStoredPasswordTheServerRefusesSignsOutToTheLoginPage() {
        val main = signedInBefore("changed elsewhere")
        api.waitFor("the login page") { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals(SplashActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        // Both the account and the seeded AccountType are gone, so nothing of the refused sign-in
        // remains stored.
        assertEquals(0, accounts.getAccountsByType(account.type).size)
        assertNotEquals("academia.edu", context.getSharedPreferences("login_prefs", Context.MODE_PRIVATE).getString("AccountType", null))
    }
}
