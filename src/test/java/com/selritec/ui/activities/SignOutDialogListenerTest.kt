/*
 * Confirms sign-out from the main screen's menu and checks what it leaves behind: the login page
 * is started, the main screen finishes, no account of the app's type remains in AccountManager,
 * and the stored AccountType is removed.
 */
package com.selritec.ui.activities

import android.accounts.AccountManager
import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.selritec.ApiServerRule
import com.selritec.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SignOutDialogListenerTest {
    @get:Rule val api = ApiServerRule()

    @Test
    fun signingOutFromTheMenuClearsTheSessionAndReturnsToTheLoginPage() {
        val main = api.startMain()

        main.findViewById<View>(R.id.logout_button)!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        api.waitFor("the login page") { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals(SplashActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        assertTrue(main.isFinishing)
        // Robolectric's AccountManager must hold no account of the app's account type after
        // signing out.
        assertEquals(0, AccountManager.get(main).getAccountsByType("com.selritec.academia").size)
        assertNull(main.getSharedPreferences("login_prefs", Context.MODE_PRIVATE).getString("AccountType", null))
    }
}
