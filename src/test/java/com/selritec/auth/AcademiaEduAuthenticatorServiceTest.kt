package com.selritec.auth

import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.IAccountAuthenticatorResponse
import android.accounts.AccountManager
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import app.deeplink.JsonHolder
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.selritec.ApiServerRule
import com.selritec.R
import com.selritec.ui.activities.SplashActivity
import com.selritec.network.api.Session
import java.util.concurrent.FutureTask
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AcademiaEduAuthenticatorServiceTest {
    @get:Rule val api = ApiServerRule()

    /**
     * Builds a response from a parcel holding only a null binder, for calls whose result the test
     * reads from the returned bundle; setDataPosition(0) rewinds the parcel so the read starts at
     * the written binder.
     */
    private fun response(): AccountAuthenticatorResponse {
        val parcel = Parcel.obtain()
        parcel.writeStrongBinder(null)
        parcel.setDataPosition(0)
        return AccountAuthenticatorResponse.CREATOR.createFromParcel(parcel).also { parcel.recycle() }
    }

    @Test
    fun aLegacyAccountKeepsItsTokenAndOneWithoutIsSentToSignIn() {
        val service = Robolectric.buildService(AcademiaEduAuthenticatorService::class.java).create().get()
        val accountManager = AccountManager.get(service)
        val account = Account("reader@example.com", "academia.edu")
        accountManager.addAccountExplicitly(account, null, null)

        // With no token stored, the answer is an intent to SplashActivity rather than a token.
        val withoutToken = service.authenticatorAcademiaEdu.getAuthToken(response(), account, "academia.edu:session", Bundle())
        val intent = withoutToken.getParcelable<Intent>(AccountManager.KEY_INTENT)!!
        assertEquals("com.selritec.ui.activities.SplashActivity", intent.component?.className)

        // Once a token is stored, it is handed back as is, with the account's type.
        accountManager.setAuthToken(account, "academia.edu:session", "{\"user_id\":7}")
        val withToken = service.authenticatorAcademiaEdu.getAuthToken(response(), account, "academia.edu:session", Bundle())
        assertEquals("{\"user_id\":7}", withToken.getString(AccountManager.KEY_AUTHTOKEN))
        assertEquals("academia.edu", withToken.getString(AccountManager.KEY_ACCOUNT_TYPE))
    }

    @Test
    fun theAppsAccountWithoutATokenSignsInAgainWithItsStoredPassword() {
        val service = Robolectric.buildService(AcademiaComAuthenticatorService::class.java).create().get()
        val account = Account("ada@example.org", "com.selritec.academia")
        // The password stored with the account is what the authenticator signs in with again.
        AccountManager.get(service).addAccountExplicitly(account, "secret", null)
        // The system asks for the token off the main thread.
        val token = FutureTask {
            service.authenticatorAcademiaCom.getAuthToken(response(), account, "academia.edu:session", Bundle())
        }.also { Thread(it).start() }
        // waitFor idles the main looper between checks while the other thread blocks in
        // getAuthToken.
        api.waitFor("the new session") { token.isDone }
        assertEquals(1, JsonHolder.moshi.adapter(Session::class.java).fromJson(token.get().getString(AccountManager.KEY_AUTHTOKEN)!!)!!.userId)
    }

    @Test
    fun addingAnAccountOpensSignInWithTheGivenEmailAndAnswersWithTheSignedInAccount() {
        var answer: Bundle? = null
        val response = AccountAuthenticatorResponse(object : IAccountAuthenticatorResponse.Stub() {
            override fun onResult(value: Bundle) { answer = value }
            override fun onRequestContinued() {}
            override fun onError(errorCode: Int, errorMessage: String?) {}
        })
        val service = Robolectric.buildService(AcademiaComAuthenticatorService::class.java).create().get()
        // The returned intent carries these options to the sign-in page, which the next lines
        // check.
        val options = Bundle().apply { putString("userEmail", "ada@example.org"); putInt("initialScreen", SplashActivity.LoginPage.LOGIN.ordinal) }
        val intent = service.authenticatorAcademiaCom.addAccount(response, "com.selritec.academia", null, null, options)!!.getParcelable<Intent>(AccountManager.KEY_INTENT)!!

        // The system starts the sign-in page with the request: the password page, its email filled in.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        // Idling lets the page show the password step before its fields are looked up.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("ada@example.org", splash.findViewById<EditText>(R.id.signInEmailText)!!.text.toString())
        splash.findViewById<EditText>(R.id.signInPasswordText)!!.setText("secret")
        splash.findViewById<View>(R.id.signInEmailButton)!!.performClick()

        // The answer arrives through the stub's onResult once the sign-in has gone through the
        // server.
        api.waitFor("the authenticator's answer") { answer != null }
        assertEquals("ada@example.org", answer!!.getString(AccountManager.KEY_ACCOUNT_NAME))
        assertEquals("com.selritec.academia", answer!!.getString(AccountManager.KEY_ACCOUNT_TYPE))
    }
}
