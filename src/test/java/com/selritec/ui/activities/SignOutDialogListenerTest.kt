package com.selritec.ui.activities

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.selritec.ApiServerRule
import com.selritec.R
import com.selritec.network.api.Session
import com.selritec.network.api.SessionLoginMethod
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
        val context = ApplicationProvider.getApplicationContext<Context>()
        val accounts = AccountManager.get(context)
        val account = Account("ada@example.org", "com.selritec.academia")
        accounts.addAccountExplicitly(account, "secret", null)
        accounts.setAuthToken(account, "academia.edu:session", Session(emptyList(), "token", 1, SessionLoginMethod.EMAIL).toJson())
        val prefs = context.getSharedPreferences("login_prefs", Context.MODE_PRIVATE)
        prefs.edit().putString("AccountType", "academia.edu").putString("AccountName", account.name).commit()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        api.waitFor("the renewed session") { accounts.peekAuthToken(account, "academia.edu:session")?.contains("login_token") == true }

        main.findViewById<View>(R.id.logout_button)!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        api.waitFor("the login page") { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals(SplashActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        assertTrue(main.isFinishing)
        assertEquals(0, accounts.getAccountsByType(account.type).size)
        assertNull(prefs.getString("AccountType", null))
    }
}
