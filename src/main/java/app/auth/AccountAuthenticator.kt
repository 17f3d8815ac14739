/*
 * Connects the platform account framework to the app's login flow. addAccount returns an intent
 * for SplashActivity, and so does getAuthToken when it has no token. Before that, getAuthToken
 * tries the token cached in AccountManager and then a blocking email login with the stored
 * password. The refresh path needs loginManager to be a LoginManagerImpl and must run off the main
 * thread. confirmCredentials answers null, while editProperties, getAuthTokenLabel, hasFeatures
 * and updateCredentials throw UnsupportedOperationException.
 */
package app.auth

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import app.debug.Assertions
import com.selritec.dataSources.BaseDataSource
import com.selritec.managers.AccountsUpdateListener
import com.selritec.managers.ResultFailure
import com.selritec.managers.ResultSuccess
import com.selritec.managers.SessionEvent
import com.selritec.managers.implementation.emailLogin
import com.selritec.managers.implementation.LoginManagerImpl
import com.selritec.managers.implementation.LoginPrefsHelper.LoginType
import com.selritec.network.api.LoginRequest
import com.selritec.network.api.SessionLoginMethod
import com.selritec.network.dataSources.LoginFlow
import com.selritec.network.dataSources.NoAuthDataSource
import com.selritec.ui.activities.SplashActivity
import com.soldebex.pdf.controls.t2_2
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.runBlocking

class AccountAuthenticator(val context: Context, 
                           val loginManager: AccountsUpdateListener) : 
  AbstractAccountAuthenticator(context) {

  override fun addAccount(response: AccountAuthenticatorResponse, 
                          accountType: String, authTokenType: String?, 
                          requiredFeatures: Array<out String>?, 
                          options: Bundle?): Bundle? {

    // The returned Bundle holds only an intent under "intent", the value of
    // AccountManager.KEY_INTENT, so the framework starts SplashActivity instead of receiving an
    // account.
    return Bundle().also {
      val intent = Intent(context, SplashActivity::class.java).apply { 
          putExtra("isNewAddingAccount", true) 

          // Without options only the new-account flag and the response go into the intent; an
          // OptionShowError key sets showError whatever its value, even false.
          if (options != null) { 
            if (options.containsKey("OptionShowError")) { 
              putExtra("showError", true) 
            } 
            putExtra("userEmail", options.getString("userEmail")) 
            // getInt gives 0 when options has no initialScreen entry.
            putExtra("initialScreen", options.getInt("initialScreen")) 
          }

          putExtra("accountAuthenticatorResponse", response)
      }

     it.putParcelable("intent", intent)
    }
  }

  override fun confirmCredentials(response: AccountAuthenticatorResponse, 
                          account: Account, options: Bundle): Bundle? = null

  override fun editProperties(response: AccountAuthenticatorResponse, 
                          accountType: String): Bundle {
    throw UnsupportedOperationException()
  }

  override fun getAuthToken(response: AccountAuthenticatorResponse, 
                            account: Account, 
                            authTokenType: String, 
                            options: Bundle): Bundle {
    val context: Context = context
    val am = AccountManager.get(context)

    // The refresh below waits on the network through runBlocking, so this path has to stay off the
    // main thread.
    Assertions.checkNotMainThread()
    // A null or empty cached token leads to a refresh with the stored password.
    var authToken = am.peekAuthToken(account, authTokenType)

    if (TextUtils.isEmpty(authToken)) {
      val password = am.getPassword(account)

      // Without a stored password authToken stays null or empty, and the method ends by returning
      // the login-screen intent.
      if (password != null) {
        // No cached token: log in again with the stored credentials
        val username = account.name
        // Throws ClassCastException if loginManager is any other AccountsUpdateListener.
        val loginManagerImpl = loginManager as LoginManagerImpl
        t2_2.n("refreshEmailLogin", null, 6)
        Assertions.checkNotMainThread()
        val request = LoginRequest(username, password)
        val noAuthDataSource: NoAuthDataSource = loginManagerImpl.loginRepository
        // runBlocking waits for LoginFlow to finish; its result is cast to BaseDataSource and
        // turned into a SessionEvent by handleLoginResponse.
        val loginResult: SessionEvent = loginManagerImpl.handleLoginResponse(
            runBlocking(EmptyCoroutineContext) { LoginFlow(noAuthDataSource, request)() } as BaseDataSource,
            SessionLoginMethod.EMAIL)
        // Recorded before the outcome is checked, so failed logins are recorded too.
        loginManagerImpl.recordLoginResult(loginResult, LoginType.EMAIL, username, false)
        val succeeded = loginResult is ResultSuccess
        if (succeeded) {
          runBlocking { loginManagerImpl.emailLogin(loginResult, password) }
        } else {
          // Any result other than ResultSuccess clears the stored credentials.
          loginManagerImpl.clearCredentials()
        }
        if (succeeded) {
          // The refreshed token is the session serialized to JSON.
          authToken = (loginResult as ResultSuccess).session.toJson()
        } else {
          // A non-success result is cast to ResultFailure only to log its error; authToken stays
          // null or empty.
          t2_2.o(6, "  login failure on stored username/password " + (loginResult as ResultFailure).error, null)
        }
      }
    }

    if (!TextUtils.isEmpty(authToken)) {
      t2_2.n("auth token found", null, 6)
      val result = Bundle()
      result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name)
      result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type)
      result.putString(AccountManager.KEY_AUTHTOKEN, authToken)
      return result
    }

    t2_2.n("No auth token found, requesting login activity", null, 6)
    val intent: Intent = Intent(context, SplashActivity::class.java).apply { 
      putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response) 
      putExtra(AccountManager.KEY_ACCOUNT_NAME, account.name) 
      putExtra("isNewAddingAccount", false) 
      // Here options is non-null, unlike in addAccount, and isNewAddingAccount is false so this
      // request differs from adding an account.
      putExtra("userEmail", options.getString("userEmail")) 
      putExtra("initialScreen", options.getInt("initialScreen")) 
    }

    val bundle = Bundle()
    bundle.putParcelable(AccountManager.KEY_INTENT, intent)
    return bundle
  }

  override fun getAuthTokenLabel(authTokenType: String): String {
    throw UnsupportedOperationException()
  }

  override fun hasFeatures(response: AccountAuthenticatorResponse, 
                           account: Account, features: Array<out String>): 
      Bundle? {
    throw UnsupportedOperationException()
  }

  override fun updateCredentials( response: AccountAuthenticatorResponse, 
                                  account: Account, authTokenType: String, 
                                  options: Bundle): Bundle? {
    throw UnsupportedOperationException()
  }
}
