/*
 * Holds the app's login state as a StateFlow derived from AccountManager accounts of type
 * com.selritec.academia. At construction it reads the first such account's session token as JSON
 * and combines it with the stored login type to pick a logged-out, type-only or logged-in state.
 * The constructor also raises EverSignedIn once a login is seen and runs a flag-guarded migration
 * from the older academia.edu account type. Later changes go through setLoginState.
 */
package com.selritec.managers.implementation

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import android.os.SystemClock
import app.auth.SignInOptionsFactory
import app.debug.Assertions
import com.selritec.dataSources.AppContext
import com.selritec.dataSources.PrefsKind
import com.selritec.managers.AuthSession
import com.selritec.managers.LoggedInState
import com.selritec.managers.LoggedOutState
import com.selritec.managers.LoginStateWithType
import com.selritec.managers.SessionObserver
import com.selritec.network.api.Session
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.soldebex.pdf.controls.t2_2
import com.squareup.moshi.adapter
import app.deeplink.JsonHolder
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import util.setBoolean

@OptIn(ExperimentalStdlibApi::class)
class SessionStoreImpl(
    context: Context,
    appPrefs: AppContext,
) : SessionObserver, CoroutineScope {
    private val scope = MainScope()
    val context = context.applicationContext
    val accountManager = AccountManager.get(context)
    val loginPreferences = LoginPrefsHelper(appPrefs)

    val googleSignInOptions: GoogleSignInOptions = SignInOptionsFactory.createSignInOptions(context)

    private val mutableLoginState = MutableStateFlow<AuthSession?>(null)
    override val loginState: StateFlow<AuthSession?> = mutableLoginState

    init {
        val academiaAccount = findAcademiaAccount()
        val session =
            if (academiaAccount != null) {
                val json = accountManager.peekAuthToken(academiaAccount, "academia.edu:session")
                if (json != null) {
                    // Malformed JSON is logged and treated as no session, so init falls back to
                    // the type-only state instead of throwing.
                    try {
                        JsonHolder.moshi.adapter<Session>(typeOf<Session>()).fromJson(json)
                    } catch (e: Exception) {
                        t2_2.f("JSON parse error type:${Session::class}", e)
                        null
                    }
                } else {
                    null
                }
            } else {
                null
            }

        val storedLoginType = loginPreferences.loginType
        setLoginState(
            if (academiaAccount == null || storedLoginType == null) {
                LoggedOutState.INSTANCE
            } else if (session == null) {
                LoginStateWithType(storedLoginType)
            } else {
                LoggedInState(session, storedLoginType, SystemClock.elapsedRealtime())
            },
        )
        val prefs = appPrefs.getPrefs(PrefsKind)

        val authSession = loginState.value
        // The flag is only raised here, never cleared, so it records whether any login was ever
        // seen in these preferences.
        if ((authSession is LoggedInState || authSession is LoginStateWithType) && !prefs.getBoolean("EverSignedIn", false)) {
            prefs.setBoolean("EverSignedIn", true)
        }

        // Migration runs after the state above was derived, so accounts moved at this point are
        // only picked up by the next construction; the flag makes it run once per preferences
        // file.
        if (!prefs.getBoolean("AccountTypeMigrationComplete", false)) {
            migrateOldAccounts()
            prefs.setBoolean("AccountTypeMigrationComplete", true)
        }
    }

    private fun migrateOldAccounts() {
        val oldAccounts = accountManager.getAccountsByType("academia.edu")
        t2_2.n("migrateOldAccounts")
        oldAccounts.forEach { oldAccount ->
            val redactedEmail = oldAccount.name.take(2) + "****"
            val oldToken = accountManager.peekAuthToken(oldAccount, "academia.edu:session")
            val oldPassword = accountManager.getPassword(oldAccount)

            val newAccount = Account(oldAccount.name, "com.selritec.academia")
            // The new account gets the old password and token before the old account is removed,
            // so credentials are not dropped between the two calls.
            accountManager.addAccountExplicitly(newAccount, oldPassword, null)
            accountManager.setAuthToken(newAccount, "academia.edu:session", oldToken)

            accountManager.removeAccountExplicitly(oldAccount)

            t2_2.n("migrated account '$redactedEmail' from academia.edu to com.selritec.academia")
        }
    }

    fun findAcademiaAccount(): Account? = accountManager.getAccountsByType("com.selritec.academia").firstOrNull()

    /**
     * Removes every account of the type whose name differs from accountName and returns the match,
     * or null if none matched; with accounts x and y and accountName y, x is removed and y
     * returned.
     */
    fun keepOnlyAccount(accountName: String): Account? {
        var newAccount: Account? = null
        accountManager.getAccountsByType("com.selritec.academia").forEach { account ->
            when (account.name) {
                accountName -> newAccount = account
                else -> {
                    t2_2.n("removing old account")
                    accountManager.removeAccountExplicitly(account)
                }
            }
        }
        return newAccount
    }

    override fun getUserId(): Int? = (loginState.value as? LoggedInState)?.session?.userId

    /**
     * Only a LoggedInState changes. Its session becomes one with an empty list and empty string,
     * keeping userId and loginMethod, with a fresh timestamp, so getUserId still works. Other
     * states are left untouched.
     */
    override fun invalidateSession() {
        t2_2.n("invalidateSession()")
        Assertions.checkMainThread()
        (loginState.value as? LoggedInState)?.let { loggedInState ->
            val session = loggedInState.session
            setLoginState(
                LoggedInState(
                    Session(ArrayList(), "", session.userId, session.loginMethod),
                    loggedInState.loginType,
                    SystemClock.elapsedRealtime(),
                ),
            )
        }
    }

    fun setLoginState(state: AuthSession?) {
        t2_2.n("SessionStoreImpl.setLoginState $state")
        // When the new state equals the current one, the value is not reassigned; MutableStateFlow
        // would not emit an equal value anyway.
        if (loginState.value == state) {
            t2_2.n("Login state unchanged: $state")
        } else {
            t2_2.n("Login state changed: $state")
            mutableLoginState.value = state
        }
    }

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
}
