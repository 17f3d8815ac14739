/*
 * Turns each login page emitted into the splash activity's login flow into UI and navigation on
 * that activity. On every value it logs the page, records a tracking navigation event when the
 * page changed and has a tracking equivalent, and stores it as the activity's current page. It
 * then swaps the visible fragment and status text, and may start Google or Facebook sign-in or
 * open MainActivity. It reads and mutates the activity's shared fields (currentLoginPage,
 * statusText, secondaryGroup), so it must run on the main thread while that activity is alive.
 */
package com.selritec.ui.activities

import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.selritec.lib.DebugLogger
import com.selritec.managers.implementation.LoginManagerImpl
import com.selritec.managers.logging.EventLogger
import com.selritec.network.api.LoginAuthType
import com.selritec.network.api.LoginSubtypeLoginAttempt
import com.selritec.network.api.TrackingNavType
import com.selritec.ui.activities.SplashActivity.LoginPage
import com.selritec.ui.activities.SplashActivity.LoginPage.FACEBOOK_SIGN_IN
import com.selritec.ui.activities.SplashActivity.LoginPage.GOOGLE_SIGN_IN
import com.selritec.ui.activities.SplashActivity.LoginPage.LOGIN
import com.selritec.ui.activities.SplashActivity.LoginPage.MAIN_AUTH
import com.selritec.ui.activities.SplashActivity.LoginPage.SIGN_UP
import com.selritec.ui.activities.SplashActivity.LoginPage.SOCIAL
import com.selritec.ui.activities.SplashActivity.LoginPage.SPLASH
import com.selritec.ui.fragments.CreateAccountFragment
import com.selritec.ui.fragments.EmailCheckFragment
import com.selritec.ui.fragments.EmailSignInFragment
import com.selritec.viewModels.LoginViewModel
import com.facebook.login.LoginConfiguration
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.soldebex.pdf.controls.q2_2
import com.soldebex.pdf.controls.t2_2
import app.deeplink.DebugLogManager
import intents.IntentDescriber
import kotlinx.coroutines.flow.FlowCollector
import app.auth.SignInOptionsFactory
import java.security.SecureRandom
import java.util.UUID
import kotlin.random.asKotlinRandom

/**
 * Holds the activity it drives; each emitted page is applied to this one instance.
 */
class LoginPageCollector(
    private val activity: SplashActivity
) : FlowCollector<LoginPage> {
    override suspend fun emit(value: SplashActivity.LoginPage) {
        val page = value
        val b = activity

        q2_2.g(b.debugLogger, DebugLogger.LogTag.SPLASH_ACTIVITY, "handleLoginPage $page")
        // Only the tracking and the stored current page depend on a change; the when block below
        // runs on every emission, so emitting GOOGLE_SIGN_IN twice launches the Google intent
        // twice.
        if (b.currentLoginPage != page) {

            // The previous tracking page is read before currentLoginPage is overwritten below;
            // swapping these steps would log the new page as its own predecessor.
            val tNavPrevious = SplashActivity.toTrackingNavPage(b.currentLoginPage)
            val tNav = SplashActivity.toTrackingNavPage(page)

            // Pages that map to no tracking page give null here and record no event, though
            // currentLoginPage is still updated.
            if (tNav != null) {
                (b.eventRecorder as EventLogger).recordNavEvent(
                    TrackingNavType.GOTO,
                    tNavPrevious,
                    tNav,
                    null,
                    null,
                    null,
                    null
                )
            }
            b.currentLoginPage = page
        }

        when (page) {
            SPLASH, SOCIAL -> {
                b.statusText.text = null
                b.showFragment(EmailCheckFragment::class.java)
            }


            GOOGLE_SIGN_IN -> {
                val viewModel = b.splashLoginViewModel
                t2_2.n("launchGoogleSignIn", null, 6)
                viewModel.recordLoginAttempt(LoginAuthType.GOOGLE, LoginSubtypeLoginAttempt.SOCIAL_AUTH, null)
                // A fresh Google client is built per launch from the factory's options for this
                // activity.
                val client = GoogleSignIn.getClient(b, SignInOptionsFactory.createSignInOptions(b))
                val signInIntent = client.signInIntent
                // The sign-in result returns to the activity's onActivityResult under request code
                // 4096.
                b.startActivityForResult(signInIntent, 4096)
                b.statusText.text = null
                b.showFragment(EmailCheckFragment::class.java)
            }

            FACEBOOK_SIGN_IN -> {
                val viewModel = b.splashLoginViewModel
                t2_2.n("launchFacebookSignIn", null, 6)
                viewModel.recordLoginAttempt(LoginAuthType.FACEBOOK, LoginSubtypeLoginAttempt.SOCIAL_AUTH, null)
                val loginManager = viewModel.facebookLoginManager
                val requestedPermissions = LoginViewModel.facebookPermissions
                // A random UUID string, 36 characters, used as the login nonce.
                val nonce = UUID.randomUUID().toString()

                // PKCE code verifier: 43 to 128 characters from the unreserved character set
                val verifierLength = (43..128).random()
                val allowedCharacters = ('a'..'z') + ('A'..'Z') + ('0'..'9') + '-' + '.' + '_' + '~'
                // SecureRandom is wrapped as a Kotlin Random so that random() on the list can draw
                // from it; the length above uses the default Random.
                val secureRandom = SecureRandom().asKotlinRandom()
                // Each character is picked from 66 symbols (26 + 26 + 10 + 4), so a drawn length
                // of 43 yields a 43-character verifier.
                val codeVerifier = List(verifierLength) { allowedCharacters.random(secureRandom) }.joinToString("")

                // The SDK's login adds "openid" to the permissions, checks the nonce and verifier,
                // logs the start, registers the result callback and starts FacebookActivity.
                loginManager.logIn(b, LoginConfiguration(requestedPermissions, nonce, codeVerifier))

                b.statusText.text = null
                b.showFragment(EmailCheckFragment::class.java)
            }

            LOGIN -> {
                b.statusText.text = null
                // launchWhenStarted suspends the check until the activity is at least STARTED, so
                // the coroutine only begins running once the activity is visible.
                b.lifecycleScope.launchWhenStarted { b.checkLoginStatus() }
                b.showFragment(EmailSignInFragment::class.java)
            }

            SIGN_UP -> {
                // Only sign-up sets status text; every other branch clears it.
                b.statusText.setText(2131952345)
                b.showFragment(CreateAccountFragment::class.java)
            }

            MAIN_AUTH -> {
                val intent = Intent(b, MainActivity::class.java)
                (b.debugLogger as DebugLogManager).print(
                    DebugLogger.LogTag.SPLASH_ACTIVITY,
                    "starting MainActivity " + IntentDescriber.describe(intent),
                    0
                )
                // The account authenticator that asked for this sign-in gets the signed-in account.
                b.intent.getParcelableExtra<AccountAuthenticatorResponse>(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE)?.let { response ->
                    val account = (b.splashLoginViewModel.loginManager as LoginManagerImpl).credentialStore.findAcademiaAccount()
                    // If no account is found, name and type are put as null, and the caller still
                    // receives a result bundle.
                    response.onResult(Bundle().apply {
                        putString(AccountManager.KEY_ACCOUNT_NAME, account?.name)
                        putString(AccountManager.KEY_ACCOUNT_TYPE, account?.type)
                    })
                }
                b.startActivity(intent)
                // Finishing removes the splash activity so Back from MainActivity does not return
                // to the login flow.
                b.finish()
            }

        }
        // Runs after every branch, including MAIN_AUTH after finish(); only the email sign-in and
        // sign-up pages show the secondary group.
        b.secondaryGroup.visibility = when (page) {
            LOGIN, SIGN_UP -> View.VISIBLE
            else -> View.GONE
        }
    }
}
