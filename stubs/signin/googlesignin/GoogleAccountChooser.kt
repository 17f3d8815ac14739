// Stand-in for Google's sign-in page (the account chooser that Play services opens for the app's
// Google sign-in intent; Play services is not available here): it answers the sign-in intent with
// the result intent for the account the user picks, as googlesignin.GoogleIdentity makes it (one identity
// string serves as its id token and server auth code).
// Like Google's sign-in page, it keeps the picked account as the app's last signed-in one.
package googlesignin

import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration
import com.google.android.gms.auth.api.signin.internal.zbn
import com.google.android.gms.common.api.Status

object GoogleAccountChooser {

    /** The result of [signInIntent] when the user picks the Google account [email]. */
    fun pick(context: Context, signInIntent: Intent, email: String, displayName: String): Intent {
        check(signInIntent.component?.className?.endsWith("SignInHubActivity") == true) { "not a Google sign-in intent: $signInIntent" }
        val account = GoogleIdentity.account(email, displayName)
        // The sign-in page's own store, which GoogleSignIn.getLastSignedInAccount reads.
        val config = signInIntent.getBundleExtra("config")!!.getParcelable<SignInConfiguration>("config")!!
        zbn.zbc(context).zbe(config.zba(), account)
        return Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS)
    }
}
