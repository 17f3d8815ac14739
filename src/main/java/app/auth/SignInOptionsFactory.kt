/*
 * Builds Google Sign-In options on DEFAULT_SIGN_IN that request an ID token, a server auth code,
 * email, account id and five scopes. The same string resource is passed as the client id for both
 * the ID token and the auth code.
 */
package app.auth

import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope

object SignInOptionsFactory { 

  fun createSignInOptions(context: Context): GoogleSignInOptions { 
    val serverClientId = context.getString(2131952341) 
    
    return GoogleSignInOptions .Builder(GoogleSignInOptions .DEFAULT_SIGN_IN) 
            .requestIdToken(serverClientId)  
            .requestServerAuthCode(serverClientId)  
            .requestEmail() 
            .requestId() 
            .requestScopes(Scope("email"), Scope("profile"), Scope("openid"), Scope("https://www.googleapis.com/auth/userinfo.profile"),Scope("https://www.googleapis.com/auth/userinfo.email")) 
            .build()  
  }
}
