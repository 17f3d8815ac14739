package com.selritec.ui.activities

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import callbacks.CallbackRegistry
import com.selritec.lib.DebugLogger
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
import com.facebook.FacebookActivity
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.CodeChallengeMethod
import com.facebook.login.LoginClient
import com.facebook.login.o_2
import com.facebook.login.u_2
import com.facebook.login.w_2
import com.facebook.login.x_2
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.soldebex.pdf.controls.q2_2
import com.soldebex.pdf.controls.t2_2
import fensatix.CrashGuard
import debuglog.DebugLogWriter
import fbsdk.SdkException
import fbsdk.SdkSettings
import intents.IntentDescriber
import kotlinx.coroutines.flow.FlowCollector
import loginconfig.LoginRequestConfig
import org.json.JSONException
import org.json.JSONObject
import pkce.PkceUtils
import app.auth.SignInOptionsFactory
import tokens.TokenStatus
import java.security.SecureRandom
import java.util.Collections
import java.util.UUID
import kotlin.random.asKotlinRandom

/**
 * Turns each emitted LoginPage into navigation tracking, a fragment swap, or the launch of an
 * external sign-in activity.
 */
class LoginPageCollector(
    private val activity: SplashActivity
) : FlowCollector<LoginPage> {
    override suspend fun emit(value: SplashActivity.LoginPage) {
        val page = value
        val b = activity

        q2_2.g(b.debugLogger, DebugLogger.LogTag.SPLASH_ACTIVITY, "handleLoginPage $page")
        // Tracking runs only on a real page change, but the branch below runs on every emission,
        // so re-emitting the same social page launches that sign-in again.
        if (b.currentLoginPage != page) {

            val tNavPrevious = SplashActivity.toTrackingNavPage(b.currentLoginPage)
            val tNav = SplashActivity.toTrackingNavPage(page)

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
            // Updated even when tNav is null, so the next change still reports this page as the
            // previous one.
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
                viewModel.trackLoginAttempt(LoginAuthType.GOOGLE, LoginSubtypeLoginAttempt.SOCIAL_AUTH, null)
                val client = GoogleSignIn.getClient(b, SignInOptionsFactory.create(b))
                val signInIntent = client.signInIntent
                // This result arrives in the activity with request code 4096, and the result
                // handler must use the same number.
                b.startActivityForResult(signInIntent, 4096)
                b.statusText.text = null
                b.showFragment(EmailCheckFragment::class.java)
            }

            FACEBOOK_SIGN_IN -> {
                val viewModel = b.splashLoginViewModel
                t2_2.n("launchFacebookSignIn", null, 6)
                viewModel.trackLoginAttempt(LoginAuthType.FACEBOOK, LoginSubtypeLoginAttempt.SOCIAL_AUTH, null)
                val loginManager = viewModel.facebookLoginManager
                val requestedPermissions = LoginViewModel.facebookPermissions
                val nonce = UUID.randomUUID().toString()

                // PKCE code verifier: 43 to 128 characters from the unreserved character set
                val verifierLength = (43..128).random()
                val allowedCharacters = ('a'..'z') + ('A'..'Z') + ('0'..'9') + '-' + '.' + '_' + '~'
                // Each character is drawn with SecureRandom from 66 symbols, so a 43-character
                // verifier carries about 260 bits.
                val secureRandom = SecureRandom().asKotlinRandom()
                val codeVerifier = List(verifierLength) { allowedCharacters.random(secureRandom) }.joinToString("")

                val loginConfig = LoginRequestConfig()
                // Throws IllegalArgumentException on an empty nonce, a nonce with a space, or an
                // invalid verifier. A UUID string has neither of the first two problems.
                require(!(nonce.isEmpty() || nonce.indexOf(' ') >= 0) && PkceUtils.isValidCodeVerifier(codeVerifier))
                // A null permission list becomes an empty set, and "openid" is always added, so
                // the request never asks for zero permissions.
                val permissionSet = if (requestedPermissions != null) HashSet(requestedPermissions) else HashSet<String>()
                permissionSet.add("openid")
                loginConfig.permissions = Collections.unmodifiableSet(permissionSet)
                loginConfig.nonce = nonce
                loginConfig.codeVerifier = codeVerifier

                Log.w(
                    x_2.h,
                    "You're calling logging in Facebook with an activity supports androidx activity result APIs. Please follow our document to upgrade to new APIs to avoid overriding onActivityResult()."
                )

                // Falls back to the plain challenge method when S256 hashing is unavailable
                var codeChallenge = loginConfig.codeVerifier
                var codeChallengeMethod = CodeChallengeMethod.S256
                try {
                    codeChallenge = PkceUtils.generateCodeChallenge(codeChallenge, codeChallengeMethod)
                } catch (e: SdkException) {
                    codeChallengeMethod = CodeChallengeMethod.PLAIN
                }

                val loginBehavior = loginManager.a_3
                val request = o_2(
                    loginBehavior,
                    loginConfig.permissions.toSet(),
                    loginManager.b,
                    loginManager.d,
                    SdkSettings.applicationId(),
                    UUID.randomUUID().toString(),
                    loginManager.e_2,
                    loginConfig.nonce,
                    loginConfig.codeVerifier,
                    codeChallenge,
                    codeChallengeMethod
                )
                // Marks the request as a reauthorization when a current token is still active.
                request.g = TokenStatus.isCurrentTokenActive()
                request.k = null
                request.l = false
                request.n = false
                request.o = false

                val loginLogger = w_2.a.d(b)
                if (loginLogger != null) {
                    // request.n was set to false just above, so the name is always
                    // "fb_mobile_login_start".
                    val eventName = if (request.n) "foa_mobile_login_start" else "fb_mobile_login_start"
                    if (!CrashGuard.isCrashing(loginLogger)) {
                        // Logging failures are reported to the crash guard instead of aborting the login
                        try {
                            val bundle = w_2.b(request.f)
                            // If the extras JSON fails, the start event is still logged, only
                            // without "6_extras".
                            try {
                                val extras = JSONObject()
                                extras.put("login_behavior", loginBehavior.toString())
                                extras.put(
                                    "request_code",
                                    CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()
                                )
                                extras.put("permissions", TextUtils.join(",", request.c))
                                extras.put("default_audience", request.d.toString())
                                extras.put("isReauthorize", request.g)
                                val facebookVersion = loginLogger.c
                                if (facebookVersion != null) {
                                    extras.put("facebookVersion", facebookVersion)
                                }
                                val targetApp = request.m
                                if (targetApp != null) {
                                    extras.put("target_app", targetApp.toString())
                                }
                                bundle.putString("6_extras", extras.toString())
                            } catch (e: JSONException) {
                            }
                            loginLogger.b.s(bundle, eventName)
                        } catch (e: Throwable) {
                            CrashGuard.handleThrowable(loginLogger, e)
                        }
                    }
                }

                val lock = CallbackRegistry.lock
                val offset = CallbackManagerImpl.RequestCodeOffset.Login
                val requestCode = offset.toRequestCode()
                val callback = u_2(loginManager)
                // The first callback registered for the login request code wins. Later launches do
                // not replace it, and the lock guards the map against concurrent registration.
                synchronized(lock) {
                    val callbacks = CallbackRegistry.callbacks
                    if (!callbacks.containsKey(requestCode)) {
                        callbacks[requestCode] = callback
                    }
                }

                val intent = Intent()
                intent.setClass(SdkSettings.applicationContext(), FacebookActivity::class.java)
                intent.action = request.b.toString()
                val requestBundle = Bundle()
                requestBundle.putParcelable("request", request)
                intent.putExtra("com.facebook.LoginFragment:Request", requestBundle)

                var started = false
                // An unresolvable intent and an ActivityNotFoundException both fall through to the
                // same error path.
                if (SdkSettings.applicationContext().packageManager.resolveActivity(intent, 0) != null) {
                    try {
                        b.startActivityForResult(intent, offset.toRequestCode())
                        started = true
                    } catch (e: ActivityNotFoundException) {
                    }
                }
                // The failure is reported through the request and then thrown, so the fragment
                // swap below never runs for a failed launch.
                if (!started) {
                    val error = SdkException(
                        "Log in attempt failed: FacebookActivity could not be started. Please make sure you added FacebookActivity to the AndroidManifest."
                    )
                    x_2.a(b, LoginClient.Result.Code.ERROR, null, error, false, request)
                    throw error
                }

                b.statusText.text = null
                b.showFragment(EmailCheckFragment::class.java)
            }

            LOGIN -> {
                b.statusText.text = null
                // Starts the login-status check on the activity's lifecycle scope, so it is
                // cancelled if the activity is destroyed.
                b.lifecycleScope.c(
                    CheckLoginStatusCoroutine(b, null)
                )
                b.showFragment(EmailSignInFragment::class.java)
            }

            SIGN_UP -> {
                b.statusText.setText(2131952345)
                b.showFragment(CreateAccountFragment::class.java)
            }

            MAIN_AUTH -> {
                val intent = Intent(b, MainActivity::class.java)
                (b.debugLogger as DebugLogWriter).write(
                    DebugLogger.LogTag.SPLASH_ACTIVITY,
                    "starting MainActivity " + IntentDescriber.describe(intent),
                    0
                )
                // finish() removes the splash from the back stack, so Back from MainActivity does
                // not return to login.
                b.startActivity(intent)
                b.finish()
            }

        }
        // This still runs after MAIN_AUTH calls finish(). The group shows only for LOGIN and
        // SIGN_UP and is hidden for every other page.
        b.secondaryGroup.visibility = when (page) {
            LOGIN, SIGN_UP -> View.VISIBLE
            else -> View.GONE
        }
    }
}
