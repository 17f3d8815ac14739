/*
 * A known email entered on the splash screen leads to EmailSignInFragment with that email filled
 * in. Signing in with the password must start MainActivity. The test then reads the
 * AccountManager: it expects exactly one account of the app's type, the password stored on it, and
 * a session token whose JSON decodes to user id 1.
 */
package com.selritec.ui.fragments

import android.accounts.AccountManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import app.deeplink.JsonHolder
import com.selritec.ApiServerRule
import com.selritec.R
import com.selritec.network.api.Session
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
class EmailSignInFragmentTest {
    @get:Rule val api = ApiServerRule()

    @Test
    fun anEmailAccountSignsInFromTheStartAndKeepsItsSession() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        splash.findViewById<EditText>(R.id.emailAddressTextField)!!.setText("ada@example.org")
        splash.findViewById<View>(R.id.emailCheckButton)!!.performClick()
        api.waitFor("the password page") { splash.supportFragmentManager.findFragmentById(R.id.splash_fragment_container) is EmailSignInFragment }
        assertEquals("ada@example.org", splash.findViewById<EditText>(R.id.signInEmailText)!!.text.toString())
        splash.findViewById<EditText>(R.id.signInPasswordText)!!.setText("secret")
        splash.findViewById<View>(R.id.signInEmailButton)!!.performClick()

        api.waitFor("the main screen") { shadowOf(splash).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
        // What the next start signs in with: the account, its password and the server's session.
        val accounts = AccountManager.get(splash)
        // single() fails on zero or several accounts, so a sign-in that added a duplicate account
        // would fail here.
        val account = accounts.getAccountsByType("com.selritec.academia").single()
        assertEquals("secret", accounts.getPassword(account))
        // The token is stored as Session JSON and decoded with the shared Moshi instance. The !!
        // fails if it decodes to null.
        assertEquals(1, JsonHolder.moshi.adapter(Session::class.java).fromJson(accounts.peekAuthToken(account, "academia.edu:session"))!!.userId)
    }
}
