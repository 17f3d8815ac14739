/*
 * Builds SessionStoreImpl over the account store and login prefs and checks the login state it
 * derives when constructed. saveAccount adds one account of the given type with a session token
 * and marks the login prefs type. From there, a parsable token gives LoggedInState and an
 * unparsable one a state that still carries the login type. No account gives LoggedOutState, and
 * an account of the old type is moved on the first construction.
 */
package com.selritec.managers.implementation

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.selritec.dataSources.PrefsFile
import com.selritec.dataSources.implementation.SharedPrefsStore
import com.selritec.managers.LoggedInState
import com.selritec.managers.LoggedOutState
import com.selritec.managers.LoginStateWithType
import com.selritec.network.api.Session
import com.selritec.network.api.SessionLoginMethod
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The stored sign-in, as LoginManagerImpl.saveAccountInfo leaves it, read back at the next start. */
@RunWith(RobolectricTestRunner::class)
class SessionStoreImplTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val prefs = SharedPrefsStore(context)
    private val accounts = AccountManager.get(context)

    private fun saveAccount(type: String, token: String?) {
        val account = Account("ada@example.org", type)
        accounts.addAccountExplicitly(account, "secret", null)
        accounts.setAuthToken(account, "academia.edu:session", token)
        prefs.getPrefs(PrefsFile.Login).edit().putString("AccountType", "academia.edu").commit()
    }

    @Test
    fun sessionSavedAtSignInIsRestoredAtTheNextStart() {
        val session = Session(listOf("login_token=abc"), "csrf-1", 1, SessionLoginMethod.EMAIL)
        saveAccount("com.selritec.academia", session.toJson())

        val state = SessionStoreImpl(context, prefs).loginState.value as LoggedInState
        assertEquals(LoginPrefsHelper.LoginType.EMAIL, state.loginType)
        // Sessions are compared through debugString, so the check does not depend on Session
        // defining equals.
        assertEquals(session.debugString(), state.session.debugString())
    }

    @Test
    fun unreadableTokenAsksForSignInWithTheKnownTypeAndNoAccountIsSignedOut() {
        saveAccount("com.selritec.academia", "{not json")
        // The cast to LoginStateWithType, not LoggedInState, is the point: the unreadable token
        // still yields the EMAIL type.
        assertEquals(LoginPrefsHelper.LoginType.EMAIL, (SessionStoreImpl(context, prefs).loginState.value as LoginStateWithType).loginType)

        accounts.removeAccountExplicitly(accounts.getAccountsByType("com.selritec.academia").single())
        // assertSame requires the singleton LoggedOutState.INSTANCE itself, not just an equal
        // object.
        assertSame(LoggedOutState.INSTANCE, SessionStoreImpl(context, prefs).loginState.value)
    }

    @Test
    fun accountOfTheOldTypeIsMovedWithItsTokenAndSignsInFromTheStartAfter() {
        saveAccount("academia.edu", Session(emptyList(), "csrf-2", 2, SessionLoginMethod.EMAIL).toJson())
        // Constructed only for its side effect of moving the account; the instance is discarded.
        SessionStoreImpl(context, prefs)
        assertEquals(0, accounts.getAccountsByType("academia.edu").size)

        // A second instance finds the moved account with its token and reads user id 2 from it.
        assertEquals(2, SessionStoreImpl(context, prefs).getUserId())
    }
}
