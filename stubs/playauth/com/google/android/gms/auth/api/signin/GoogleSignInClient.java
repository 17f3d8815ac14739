// Stand-in for play-services-auth's GoogleSignInClient, compiled by build/android-libs into the
// libraries' classes in place of the library's own: that one asks Play services, which can't run here,
// for every silent sign-in that wants a server auth code (the app's does). This one answers from the
// library's own store of the last signed-in account (zbn, which the sign-in page stand-in
// googlesignin.GoogleAccountChooser fills): silent sign-in gives that account freshly signed in, as
// Google does, or fails with SIGN_IN_REQUIRED when none is kept; sign-out forgets it. Only the members
// that the app calls.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.google.android.gms.auth.api.signin.internal.zbm;
import com.google.android.gms.auth.api.signin.internal.zbn;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import googlesignin.GoogleIdentity;

public class GoogleSignInClient {
    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Activity activity, GoogleSignInOptions options) {
        this((Context) activity, options);
    }

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context.getApplicationContext();
        this.options = options;
    }

    /** The intent of Google's sign-in page for these options. */
    public Intent getSignInIntent() {
        return zbm.zbc(context, options);
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        zbn store = zbn.zbc(context);
        GoogleSignInAccount kept = store.zba();
        if (kept == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
        }
        GoogleSignInAccount account = GoogleIdentity.account(kept.getEmail(), kept.getDisplayName());
        store.zbe(options, account);
        return Tasks.forResult(account);
    }

    public Task<Void> signOut() {
        zbn.zbc(context).zbd();
        return Tasks.forResult(null);
    }
}
