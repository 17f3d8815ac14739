/*
 * Runs the app's entry and login screen. onCreate fetches dependencies and view models, passes the
 * launch intent to the deep link manager, and starts an A/B test fetch and the coroutines that
 * collect user data and login pages. It then either finishes at once, when it is not the task
 * root, or binds the layout and starts the lifecycle-bound launch, error and progress blocks. The
 * shared LoginViewModel's loginPageState selects the page. Authenticator intents, the Google
 * sign-in result in onActivityResult and the back button all set that state.
 */
package com.selritec.ui.activities

import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.selritec.AcademiaApplication
import com.selritec.R
import com.selritec.lib.DebugLogger.LogTag
import com.selritec.managers.LoginFailure
import com.selritec.managers.NetworkError
import com.selritec.managers.ProviderError
import com.selritec.managers.LoginCancelled
import com.selritec.managers.implementation.LoginManagerImpl
import com.selritec.managers.implementation.googleLogin
import com.selritec.network.api.LoginAuthType
import com.selritec.network.api.LoginSubtypeLoginResult
import com.selritec.network.api.TrackingNavPage
import com.selritec.viewModels.AbTestViewModel
import com.selritec.viewModels.AppConfigViewModel
import com.selritec.viewModels.LoginViewModel
import com.selritec.viewModels.googleLoginErrorEmitter
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.tasks.Task
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.soldebex.pdf.controls.q2_2
import com.soldebex.pdf.controls.t2_2
import bundles.BundleDescriber
import app.di.AppViewModelFactory
import environment.EnvironmentGuard
import host.SnackbarHost
import intents.IntentDescriber
import app.deeplink.DebugLogger
import app.deeplink.DebugLogManager
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.launch

class SplashActivity : BaseActivity(), SnackbarHost {

    companion object {
        /**
         * Only four pages map to a tracking page; LOGIN, SIGN_UP, GOOGLE_SIGN_IN and a null page
         * all give null.
         */
        fun toTrackingNavPage(page: LoginPage?): TrackingNavPage? {
            when (page) {
                LoginPage.SPLASH -> {
                    return TrackingNavPage.LAUNCH
                }
                LoginPage.SOCIAL -> {
                    return TrackingNavPage.LOGIN_OR_SIGNUP
                }
                LoginPage.FACEBOOK_SIGN_IN -> {
                    return TrackingNavPage.LOGIN_CHECK_EMAIL
                }
                LoginPage.MAIN_AUTH -> {
                    return TrackingNavPage.CREATE_ACCOUNT
                }
                else -> {
                    return null
                }
            }
        }
    }


    /**
     * readSignInExtras picks a page by ordinal from the initialScreen int extra, so reordering or
     * inserting entries changes which page a given number opens.
     */
    enum class LoginPage {
        SPLASH,
        SOCIAL,
        LOGIN,
        SIGN_UP,
        GOOGLE_SIGN_IN,
        FACEBOOK_SIGN_IN,
        MAIN_AUTH,
    }

    /**
     * Assigned in onCreate from the application component, and used by the logging calls in
     * onCreate and onNewIntent.
     */
    lateinit var debugLogger: DebugLogger


    fun showSnackbarResource(resId: Int) {
        // parentView is lateinit and is set only after setContentView in onCreate, so both
        // snackbar helpers throw if called before that point.
        Snackbar.make(parentView, getString(resId), Snackbar.LENGTH_LONG).show()
    }

    fun showSnackbar(msg: String) {
        Snackbar.make(parentView, msg, Snackbar.LENGTH_LONG).show()
    }

    /** Replaces the shown fragment unless one of the same class is already there. */
    fun showFragment(fragmentClass: Class<out Fragment>) {
        val current = supportFragmentManager.findFragmentById(R.id.splash_fragment_container)
        // The check is on the exact class, so a subclass counts as different. The transaction is
        // not added to the back stack, so Back does not undo the swap.
        if (current?.javaClass == fragmentClass) {
            return
        }
        supportFragmentManager.beginTransaction()
                .replace(R.id.splash_fragment_container, fragmentClass, null)
                .commit()
    }

    lateinit var parentView: ConstraintLayout
    lateinit var primaryGroup: Group
    lateinit var secondaryGroup: Group
    lateinit var statusText: TextView
    lateinit var appViewModelFactory: AppViewModelFactory
    lateinit var splashLoginViewModel: LoginViewModel
    var currentLoginPage: LoginPage = LoginPage.SPLASH

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Instantiate DI objects
        val appComponent = (application as? AcademiaApplication)?.appComponent()
        if (appComponent != null) {
            eventRecorder = appComponent.loggingCallbacksProvider.get()
            // initialize() runs before the notification manager, view model factory and logger are
            // taken from the component.
            appComponent.initialize()
            // The notification channels and the client-side notification alarm are set up at the start.
            appComponent.appNotificationManager().run { createNotificationChannels(); scheduleClientSideNotifications() }
            appViewModelFactory = appComponent.appViewModelFactoryProvider.get()
            debugLogger = appComponent.debugLoggerProvider.get()
        }

        // Log Intent data for debugging purposes
        val intentData: Uri? = this.intent.data

        // Read once here and used both in the log line and in the early-finish check below.
        val isTaskRoot = this.isTaskRoot
        t2_2.n("SplashActivity.onCreate data: $intentData isTaskRoot: $isTaskRoot", null, 6)

        q2_2.g(debugLogger, LogTag.SPLASH_ACTIVITY, "SplashActivity.onCreate " + intent?.let { IntentDescriber.describe(it) })

        // Get ViewModels for handling login logic
        val taskHolder = ViewModelProvider(this, appViewModelFactory)
        splashLoginViewModel = taskHolder.get(LoginViewModel::class.java)
        taskHolder.get(AbTestViewModel::class.java)
        val appConfigViewModel = taskHolder.get(AppConfigViewModel::class.java)

        // Runs before the task-root check, so a deep link is still handed on when this instance
        // finishes early.
        intent?.let { splashLoginViewModel.deepLinkManager.handleDeepLink(it) }

        val abTestRepository = splashLoginViewModel.abTestViewModel.repository
        abTestRepository.getLogger().log("requestLoad forceClear: false")
        // The false argument matches the logged forceClear: false.
        abTestRepository.fetchFromServer(false)

        // Each collection gets its own coroutine so neither waits on the other. lifecycleScope
        // cancels both when the activity is destroyed.
        lifecycleScope.launch {
            splashLoginViewModel.observeUserData()
        }

        lifecycleScope.launch {
            splashLoginViewModel.collectLoginPages()
        }

        FirebaseDynamicLinks.getInstance().getDynamicLink(intent)
                .addOnSuccessListener(this) { }
                .addOnFailureListener(this) { }

        // When this is not the task root, it finishes before setContentView, so none of the views
        // or lateinit view fields below are set. Only the work above, such as deep link handling
        // and the A/B fetch, has run.
        if (!isTaskRoot) {
            (debugLogger as DebugLogManager).print(LogTag.SPLASH_ACTIVITY, "  finishing early", 0)
            finish()
            return
        }

        setContentView(R.layout.activity_splash)
        // The account authenticator's sign-in request also starts this activity, not only
        // onNewIntent.
        if (intent.hasExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE)) readSignInExtras(intent)

        // Pads the root's bottom by the system bar height so content clears the navigation bar.
        // The insets are returned unconsumed, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.root_layout)!!) { view, insets ->
            view.updatePadding(bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom)
            insets
        }

        // Each lookup is forced with !!, so a view id missing from activity_splash fails here
        // rather than later.
        parentView = findViewById(R.id.root_layout)!!
        primaryGroup = findViewById(R.id.primary)!!
        secondaryGroup = findViewById(R.id.secondary)!!
        statusText = findViewById(R.id.status_message)!!

        val loginBtn = findViewById<TextView>(R.id.sign_in_option)!!
        // The boolean result of goBackToSocial is ignored here, unlike in onBackPressed.
        loginBtn.setOnClickListener { _ ->
            splashLoginViewModel.goBackToSocial()
        }

        // launchWhenStarted suspends each block while the activity is below STARTED. The launch,
        // error and progress blocks run as three separate coroutines.
        lifecycleScope.launchWhenStarted {
            SplashLoginLaunchBlock(this@SplashActivity).invoke()
        }

        // Every features emission makes the primary group visible; the emitted value itself is not
        // read.
        appConfigViewModel.appConfigRepository.features.observe(this) { _ ->
            primaryGroup.visibility = View.VISIBLE
        }

        lifecycleScope.launchWhenStarted {
            SplashLoginErrorLauncher(this@SplashActivity).invoke()
        }
        lifecycleScope.launchWhenStarted {
            SplashProgressLauncher(this@SplashActivity).invoke()
        }
    }


    /**
     * The Facebook callback manager gets the first look at every result. Request code 4096 is
     * handled as a Google sign-in result, and any other code is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        with(splashLoginViewModel) {
            // Requests registered with the Facebook callback manager are handled there. As with
            // Google's result below, every outcome starts again from the social page.
            if (callbackManager.onActivityResult(requestCode, resultCode, data)) {
                loginPageState.value = LoginPage.SOCIAL
                return
            }

            when (requestCode) {
                4096 -> {
                    // Set before the result is examined, so success and every failure alike return
                    // to the social page.
                    loginPageState.value = LoginPage.SOCIAL
                    val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
                    var account: GoogleSignInAccount? = null
                    var apiException: ApiException? = null
                    // Two failure routes: a failed task's exception becomes null when it is not an
                    // ApiException, and a successful task whose getResult throws keeps that
                    // exception.
                    if (!task.isSuccessful) {
                        t2_2.o(4, "GSI task failed", task.exception)
                        apiException = task.exception as? ApiException
                    } else {
                        try {
                            account = task.getResult(ApiException::class.java)
                        } catch (e: ApiException) {
                            t2_2.f("Error getting account from task", e)
                            apiException = e
                        }
                    }

                    if (account == null) {
                        // NETWORK_ERROR or TIMEOUT becomes NetworkError, and a cancelled picker
                        // becomes LoginCancelled. Anything else becomes ProviderError, including a
                        // null apiException, which gives a null message and a null code.
                        val failure: LoginFailure = when (apiException?.statusCode) {
                            CommonStatusCodes.NETWORK_ERROR, CommonStatusCodes.TIMEOUT -> {
                                NetworkError(apiException)
                            }
                            GoogleSignInStatusCodes.SIGN_IN_CANCELLED -> {
                                LoginCancelled.INSTANCE
                            }
                            else -> {
                                ProviderError(apiException?.status?.statusMessage,
                                        apiException?.statusCode)
                            }
                        }
                        recordLoginFailure(LoginAuthType.GOOGLE, LoginSubtypeLoginResult.FAILED_PROVIDER, failure)
                        // After the failure is recorded, the Google session is signed out and the
                        // failure is emitted on viewModelScope.
                        signOutOfGoogle()
                        viewModelScope.launch { googleLoginErrorEmitter(failure) }
                    } else {
                        val idToken = account.idToken
                        val authCode = account.serverAuthCode
                        val email = account.email
                        // Built before the check but used only when a token is missing.
                        val failure = ProviderError("No id token or auth code", null)
                        // Both the id token and the server auth code are required; a missing one
                        // counts as the same provider failure as a failed task.
                        if (idToken != null && authCode != null) {
                            val loginManagerImpl = loginManager as LoginManagerImpl
                            // Tokens shorter than 10 characters log as '****'. Longer ones keep
                            // their last four, so abcdefghijkl logs as '****ijkl'.
                            val maskedToken = if (idToken.length < 10) "'****'" else "'****${idToken.takeLast(4)}'"
                            t2_2.n("tryGoogleLogin $email idToken:$maskedToken}", null, 6)
                            EnvironmentGuard.ensureReady()
                            // launch here is the CoroutineScope extension called on the login
                            // manager, so the login runs in that manager's scope and is not
                            // cancelled with this activity or its view model.
                            loginManagerImpl.launch { loginManagerImpl.googleLogin(idToken, authCode, email) }
                        } else {
                            recordLoginFailure(LoginAuthType.GOOGLE, LoginSubtypeLoginResult.FAILED_PROVIDER, failure)
                            viewModelScope.launch { googleLoginErrorEmitter(failure) }
                            signOutOfGoogle()
                        }
                    }
                }
                else -> { }
            }
        }
    }

    override fun onBackPressed() {
        // goBackToSocial returns false when it did not move to another page; only then does the
        // system's default back handling run.
        if (!splashLoginViewModel.goBackToSocial())
            super.onBackPressed()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        t2_2.n("SplashActivity.onNewIntent data: ${intent.data}", null, 6)
        q2_2.g(debugLogger, LogTag.SPLASH_ACTIVITY, "SplashActivity.onNewIntent ${IntentDescriber.describe(intent)}")

        // Replaces the stored intent so that later intent reads in this activity see the newest
        // one.
        this.setIntent(intent)

        // A finishing instance ignores the new intent's sign-in extras and deep link, though the
        // intent has already been stored.
        if (isFinishing) {
            t2_2.n("activity is already finishing", null, 6)
            return
        }

        // Here the authenticator extras are read before the deep link is handled, the reverse of
        // the order in onCreate.
        if (intent.hasExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE)) readSignInExtras(intent)
        splashLoginViewModel.deepLinkManager.handleDeepLink(intent)
    }

    /**
     * Takes the account authenticator's sign-in request: its email and the page to open. The
     * system starts this activity with it, or hands it to the running one in onNewIntent.
     */
    private fun readSignInExtras(intent: Intent) {
        val accountAuthenticatorResponse = intent.getParcelableExtra<AccountAuthenticatorResponse>(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE)
        if (accountAuthenticatorResponse != null) {
            // Tells the AccountManager caller that the request is being handled in this activity's
            // interface.
            accountAuthenticatorResponse.onRequestContinued()
        }

        val viewModel = splashLoginViewModel
        val data = intent.data
        val extrasText = intent.extras?.let { BundleDescriber.describe(it) }
        t2_2.n("SplashLoginViewModel.handleIntent data: $data extra: $extrasText", null, 6)
        // An absent userEmail extra leaves the view model with an empty address rather than null.
        viewModel.emailAddress = intent.getStringExtra("userEmail") ?: ""
        // The default is SOCIAL's ordinal, 1. A value of 6 opens MAIN_AUTH, and any value outside
        // 0 to 6 throws ArrayIndexOutOfBoundsException when indexing values().
        val initialScreen = intent.getIntExtra("initialScreen", LoginPage.SOCIAL.ordinal)
        val page = LoginPage.values()[initialScreen]
        // Setting loginPageState switches the page through the collectors started in onCreate.
        viewModel.loginPageState.value = page
    }
}
