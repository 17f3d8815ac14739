// Stand-in for Google's sign-in page (the account chooser that Play services opens for the app's
// Google sign-in intent; Play services is not available here): it answers the sign-in intent with
// the result intent for the account the user picks. Each Google account gets one identity string,
// which serves as its id token and server auth code, the way the API server stand-in reads them.
// Like Google's sign-in page, it keeps the picked account as the app's last signed-in one.
package googlesignin

import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration
import com.google.android.gms.auth.api.signin.internal.zbn
import com.google.android.gms.common.api.Status
import org.json.JSONArray
import org.json.JSONObject

object GoogleAccountChooser {

    /** The result of [signInIntent] when the user picks the Google account [email]. */
    fun pick(context: Context, signInIntent: Intent, email: String, displayName: String): Intent {
        check(signInIntent.component?.className?.endsWith("SignInHubActivity") == true) { "not a Google sign-in intent: $signInIntent" }
        val identity = "google-" + email.lowercase().hashCode().toUInt()
        val account = GoogleSignInAccount.zab(JSONObject().put("id", identity).put("tokenId", identity).put("serverAuthCode", identity)
            .put("email", email).put("displayName", displayName).put("expirationTime", (System.currentTimeMillis() / 1000 + 3600).toString())
            .put("obfuscatedIdentifier", identity).put("grantedScopes", JSONArray(listOf("email", "profile", "openid"))).toString())
        // The sign-in page's own store, which GoogleSignIn.getLastSignedInAccount reads.
        val config = signInIntent.getBundleExtra("config")!!.getParcelable<SignInConfiguration>("config")!!
        zbn.zbc(context).zbe(config.zba(), account)
        return Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS)
    }
}
