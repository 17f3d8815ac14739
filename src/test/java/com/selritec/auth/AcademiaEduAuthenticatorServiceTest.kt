package com.selritec.auth

import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AcademiaEduAuthenticatorServiceTest {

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

        val withoutToken = service.authenticatorAcademiaEdu.getAuthToken(response(), account, "academia.edu:session", Bundle())
        val intent = withoutToken.getParcelable<Intent>(AccountManager.KEY_INTENT)!!
        assertEquals("com.selritec.ui.activities.SplashActivity", intent.component?.className)

        accountManager.setAuthToken(account, "academia.edu:session", "{\"user_id\":7}")
        val withToken = service.authenticatorAcademiaEdu.getAuthToken(response(), account, "academia.edu:session", Bundle())
        assertEquals("{\"user_id\":7}", withToken.getString(AccountManager.KEY_AUTHTOKEN))
        assertEquals("academia.edu", withToken.getString(AccountManager.KEY_ACCOUNT_TYPE))
    }
}
