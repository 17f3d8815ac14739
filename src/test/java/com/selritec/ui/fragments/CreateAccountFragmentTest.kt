/*
 * Tests the sign-up page that the splash screen opens when the server does not know the entered
 * email. signUpPage reaches CreateAccountFragment, and signUp builds on it by filling the name and
 * password fields and pressing create. The tests check three outcomes: an accepted password leads
 * to MainActivity with the fields stored on the server, a refused password shows one snackbar and
 * keeps the page, and the feedback button starts the kit's dialog activity.
 */
package com.selritec.ui.fragments

import android.os.Looper
import android.view.View
import android.widget.EditText
import com.instabug.bug.invocation.invocationdialog.InstabugDialogActivity
import com.selritec.ApiServerRule
import com.selritec.R
import com.selritec.ui.activities.MainActivity
import com.selritec.ui.activities.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import executors.NamedExecutors
import java.util.concurrent.Callable

@RunWith(RobolectricTestRunner::class)
class CreateAccountFragmentTest {
    @get:Rule val api = ApiServerRule()

    private fun signUpPage(): SplashActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Idling the main looper runs the splash screen's posted start-up work before any field is
        // typed into.
        shadowOf(Looper.getMainLooper()).idle()
        splash.findViewById<EditText>(R.id.emailAddressTextField)!!.setText("grace@example.org")
        splash.findViewById<View>(R.id.emailCheckButton)!!.performClick()
        api.waitFor("the sign-up page") { splash.supportFragmentManager.findFragmentById(R.id.splash_fragment_container) is CreateAccountFragment }
        return splash
    }

    private fun signUp(password: String): SplashActivity {
        val splash = signUpPage()
        // The success test compares the server's stored names and password in this same order.
        mapOf(R.id.first_name_edit to "Grace", R.id.middle_name_edit to "B", R.id.last_name_edit to "Hopper", R.id.password_edit to password)
            .forEach { (id, text) -> splash.findViewById<EditText>(id)!!.setText(text) }
        splash.findViewById<View>(R.id.create_account)!!.performClick()
        return splash
    }

    @Test
    fun anUnknownEmailCreatesItsAccountFromTheStart() {
        val splash = signUp("cobol59")
        api.waitFor("the main screen") { shadowOf(splash).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
        val grace = api.server.users.single { it.email == "grace@example.org" }
        assertEquals(listOf("Grace", "B", "Hopper", "cobol59"), listOf(grace.first, grace.middle, grace.last, grace.password))
    }

    @Test
    fun aPasswordTheServerRefusesIsNamedAndTheSignUpPageStays() {
        val splash = signUp("abc")
        api.waitFor("the message") { snackbarTexts(splash).isNotEmpty() }
        assertEquals(listOf(splash.getString(R.string.auth_error_password)), snackbarTexts(splash))
        assertTrue(splash.supportFragmentManager.findFragmentById(R.id.splash_fragment_container) is CreateAccountFragment)
        // A null peek means no activity was started, so the user was never sent on to the main
        // screen.
        assertEquals(null, shadowOf(splash).peekNextStartedActivity())
    }

    @Test
    fun theSignUpPagesProblemReportButtonOpensTheKitsPrompt() {
        val splash = signUpPage()
        splash.findViewById<View>(R.id.sign_in_feedback)!!.performClick()
        // Instabug.show runs on the kit's API executor, which posts the prompt to the main thread.
        NamedExecutors.get("API-executor").executeAndGet(Callable { null })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(InstabugDialogActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
    }

    /**
     * Walks the whole decor view tree and collects each SnackbarContentLayout's message, recursing
     * into every view group. Returns an empty list when no snackbar is shown.
     */
    private fun snackbarTexts(splash: SplashActivity): List<String> {
        val texts = mutableListOf<String>()
        fun walk(v: View) {
            if (v is com.google.android.material.snackbar.SnackbarContentLayout) texts += v.messageView.text.toString()
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(splash.window.decorView)
        return texts
    }
}
