// Part of the Google sign-in stand-ins (googlesignin.GoogleAccountChooser, GoogleSignInClient): a Google
// account as Google signs it in. Each account gets one identity string, which serves as its id token
// and server auth code, the way the API server stand-in reads them.
package googlesignin;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import java.util.Arrays;
import java.util.Locale;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GoogleIdentity {
    private GoogleIdentity() {}

    /** The Google account [email] signed in now: its identity, and tokens valid for an hour. */
    public static GoogleSignInAccount account(String email, String displayName) {
        String identity = "google-" + Integer.toUnsignedString(email.toLowerCase(Locale.ROOT).hashCode());
        try {
            return GoogleSignInAccount.zab(new JSONObject().put("id", identity).put("tokenId", identity).put("serverAuthCode", identity)
                .put("email", email).put("displayName", displayName).put("expirationTime", String.valueOf(System.currentTimeMillis() / 1000 + 3600))
                .put("obfuscatedIdentifier", identity).put("grantedScopes", new JSONArray(Arrays.asList("email", "profile", "openid"))).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
