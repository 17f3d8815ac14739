// Stand-in for Facebook's login dialog (the web login that the Facebook SDK's FacebookActivity opens
// for the app's login request; Facebook's service is not available here): it answers the SDK's login
// intent with the result intent for the Facebook account the user signs in with, granting the
// permissions asked for. Each account gets one identity string, which serves as its user id and
// access token, the way the API server stand-in reads them.
package facebooklogin

import android.content.Intent
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.FacebookActivity
import com.facebook.login.LoginClient
import java.util.Date

object FacebookLoginDialog {

    /** The result of the SDK's [loginIntent] when the user signs in to Facebook as [email]. */
    fun signIn(loginIntent: Intent, email: String): Intent {
        check(loginIntent.component?.className == FacebookActivity::class.java.name) { "not a Facebook login intent: $loginIntent" }
        val request = loginIntent.getBundleExtra("com.facebook.LoginFragment:Request")!!.getParcelable<LoginClient.Request>("request")!!
        val identity = "facebook-" + email.lowercase().hashCode().toUInt()
        val now = System.currentTimeMillis()
        val token = AccessToken(identity, request.applicationId, identity, request.permissions, emptyList(), emptyList(),
            AccessTokenSource.WEB_VIEW, Date(now + 60L * 24 * 3600 * 1000), Date(now), Date(now + 90L * 24 * 3600 * 1000))
        return Intent().putExtra("com.facebook.LoginFragment:Result", LoginClient.Result.createTokenResult(request, token))
    }
}
