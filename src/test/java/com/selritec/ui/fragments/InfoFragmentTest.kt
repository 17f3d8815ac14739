/*
 * Both tests start through openInfo. It returns the activity and a function that reads the stack's
 * top page anew on each call, because the top changes as pages are pushed. One test follows the
 * version row to VersionInfoFragment and checks its text. The other confirms the delete dialog,
 * then expects SplashActivity and the user gone from the server.
 */
package com.selritec.ui.fragments

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.selritec.ApiServerRule
import com.selritec.R
import com.selritec.ui.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.selritec.visibleTexts
import com.selritec.ui.activities.SplashActivity
import org.robolectric.shadows.ShadowDialog
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InfoFragmentTest {
    @get:Rule val api = ApiServerRule()

    /** Starts the app signed in and opens the info page from the drawer; gives the main screen and its top page. */
    private fun openInfo(): Pair<MainActivity, () -> androidx.fragment.app.Fragment> {
        val main = api.startMain()
        fun top() = main.stackFragment!!.childFragmentManager.fragments.last()
        main.findViewById<View>(R.id.support_button)!!.performClick()
        api.waitFor("the info page") { top() is InfoFragment && top().isResumed }
        // A function reference is returned rather than a fragment, so later calls see the current
        // top page instead of a snapshot.
        return main to ::top
    }

    @Test
    fun theInfoPageOpensFromTheDrawerAndShowsTheVersion() {
        val (_, top) = openInfo()
        top().requireView().findViewById<View>(R.id.version)!!.performClick()
        api.waitFor("the version page") { top() is VersionInfoFragment && top().isResumed }
        // The manifest's version, the one that the drawer shows.
        assertEquals("Version 1.54.21 (54021)", (top().requireView() as TextView).text.toString())
    }

    @Test
    fun theDeleteAccountRowAsksFirstThenDeletesTheAccountAndReturnsToTheLoginPage() {
        val (main, top) = openInfo()
        top().requireView().findViewById<View>(R.id.tap_get_help)!!.performClick()
        // The latest dialog is the one the row just showed. The cast fails if that dialog is not
        // an AlertDialog.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The texts come in view order: title, message, then the negative and positive buttons.
        assertEquals(listOf("Delete your account?", "Your account and everything in it will be deleted, and you will be signed out.", "Cancel", "Delete account"),
            visibleTexts(dialog.window!!.decorView))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        api.waitFor("the login page") { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals(SplashActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        // The signed-in user's email must no longer match any user on the server.
        assertFalse(api.server.users.any { it.email == "ada@example.org" })
    }
}
