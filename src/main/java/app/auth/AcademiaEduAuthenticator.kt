/*
 * Serves account manager requests for the legacy account type. addAccount and getAuthToken share
 * signInIntent, which returns a KEY_INTENT bundle instead of a result, so the caller gets an
 * activity to start rather than an account or token. getAuthToken returns a real result only when
 * a token is already cached. confirmCredentials returns null, and every other operation throws.
 */
package app.auth

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * Authenticator of the legacy "academia.edu" account type. Its accounts are moved to the current
 * type on start, so it only sends callers to the sign-in screen and otherwise hands out the token
 * an old account still holds.
 */
class AcademiaEduAuthenticator(val context: Context) : AbstractAccountAuthenticator(context) {

    private fun signInIntent(response: AccountAuthenticatorResponse) = Bundle().apply {
        // setClassName points the intent at the activity inside this app's own package, and the
        // response is attached under the standard key for handing it to such an activity.
        putParcelable(AccountManager.KEY_INTENT, Intent().setClassName(context, SIGN_IN_ACTIVITY)
                .putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response))
    }

    override fun addAccount(response: AccountAuthenticatorResponse, accountType: String, authTokenType: String?,
                            requiredFeatures: Array<out String>?, options: Bundle?): Bundle = signInIntent(response)

    override fun getAuthToken(response: AccountAuthenticatorResponse, account: Account, authTokenType: String,
                              options: Bundle?): Bundle {
        // peekAuthToken only reads the cached token and never asks an authenticator for a new one,
        // so a missing or invalidated token for this type leads to the sign-in intent.
        val token = AccountManager.get(context).peekAuthToken(account, authTokenType) ?: return signInIntent(response)
        return Bundle().apply {
            putString(AccountManager.KEY_ACCOUNT_NAME, account.name)
            putString(AccountManager.KEY_ACCOUNT_TYPE, account.type)
            putString(AccountManager.KEY_AUTHTOKEN, token)
        }
    }

    override fun confirmCredentials(response: AccountAuthenticatorResponse, account: Account, options: Bundle?): Bundle? = null

    /**
     * This operation and the ones below throw for any input.
     */
    override fun editProperties(response: AccountAuthenticatorResponse, accountType: String): Bundle =
            throw UnsupportedOperationException()

    override fun getAuthTokenLabel(authTokenType: String): String = throw UnsupportedOperationException()

    override fun hasFeatures(response: AccountAuthenticatorResponse, account: Account, features: Array<out String>): Bundle =
            throw UnsupportedOperationException()

    override fun updateCredentials(response: AccountAuthenticatorResponse, account: Account, authTokenType: String?,
                                   options: Bundle?): Bundle = throw UnsupportedOperationException()

    private companion object {
        /** The launcher activity, which opens the sign-in pages. */
        const val SIGN_IN_ACTIVITY = "com.selritec.ui.activities.SplashActivity"
    }
}
