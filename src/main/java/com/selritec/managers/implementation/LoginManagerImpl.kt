/*
 * Handles sign-in, registration, session refresh and sign-out for email/password, Facebook, Google
 * and magic-link (keypass) logins. Each entry point sends a request through loginRepository and
 * turns the raw BaseDataSource result into a LoginEvent with handleLoginResponse or
 * handleRegistrationResponse. On success, saveAccountInfo stores an Android AccountManager
 * account, writes the session JSON as its auth token, records the login type in shared preferences
 * and sets a LoggedInState on credentialStore. clearCredentials undoes that state; it runs after
 * failed refreshes, failed keypass logins, failed OAuth account creation, signOut, and removal of
 * the stored account from the system. Events are published on loginStateFlow, and coroutines run
 * in a MainScope; the constructor, tryKeypassLogin and signOut assert they are on the main thread.
 */
package com.selritec.managers.implementation

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.os.SystemClock

import androidx.fragment.app.u_2
import com.selritec.dataSources.BaseDataSource
import com.selritec.dataSources.Failure2
import com.selritec.dataSources.Success2
import com.selritec.dataSources.HttpResponseError
import com.selritec.dataSources.AppConfigRepository
import com.selritec.dataSources.user.UserProfileRepository
import com.selritec.lib.DebugLogger.LogTag
import com.selritec.managers.FlaggedUser
import com.selritec.managers.AccountsUpdateListener
import com.selritec.managers.DeepLinkHandler
import com.selritec.managers.InternalError
import com.selritec.managers.InvalidRegistration
import com.selritec.managers.LoggedInState
import com.selritec.managers.LoggedOutState
import com.selritec.managers.LoginEvent
import com.selritec.managers.LoginEventNone
import com.selritec.managers.ResultStart
import com.selritec.managers.LoginFailure
import com.selritec.managers.LoginProvider
import com.selritec.managers.SessionLoginMethodHolder
import com.selritec.managers.NetworkError
import com.selritec.managers.TooManyAttempts
import com.selritec.managers.Unconfirmed
import com.selritec.managers.RegistrationRejectionReason
import com.selritec.managers.ResultFailure
import com.selritec.managers.ResultSuccess
import com.selritec.managers.ServerError
import com.selritec.managers.logging.LoggingCallbacks
import com.selritec.managers.logging.LoginEventRecorder
import com.selritec.managers.logging.EventLogger
import com.selritec.network.NetworkManager2
import com.selritec.network.api.AuthenticationSession
import com.selritec.network.api.AuthenticityTokenResponse
import com.selritec.network.api.LoginAuthType
import com.selritec.network.api.LoginEventType
import com.selritec.network.api.LoginInfo
import com.selritec.network.api.LoginOauth
import com.selritec.network.api.LoginPhase
import com.selritec.network.api.LoginRequest
import com.selritec.network.api.LoginRequestFacebook
import com.selritec.network.api.LoginRequestGoogle
import com.selritec.network.api.LoginResponse
import com.selritec.network.api.LoginSubtypeLoginAttempt
import com.selritec.network.api.LoginSubtypeLoginResult
import com.selritec.network.api.LoginSubtypeLogout
import com.selritec.network.api.RegistrationErrorCode
import com.selritec.network.api.RegistrationOAuthFacebook
import com.selritec.network.api.RegistrationOAuthGoogle
import com.selritec.network.api.RegistrationRequest
import com.selritec.network.api.RegistrationResponse
import com.selritec.network.api.RegistrationUser
import com.selritec.network.api.Session
import com.selritec.network.api.SessionLoginMethod
import com.selritec.network.api.TrackingActionTargetType
import com.selritec.network.api.TrackingActionType
import com.selritec.network.api.TrackingLoginMethod
import com.selritec.network.api.TrackingNavPage
import tracking.TrackingEvent
import com.selritec.network.dataSources.NetworkDataSource
import com.selritec.network.dataSources.NoAuthDataSource
import com.facebook.AccessToken
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.instabug.library.Instabug
import com.soldebex.pdf.controls.q2_2
import com.soldebex.pdf.controls.t2_2
import com.soldebex.pdf.controls.u2_2
import com.squareup.moshi.adapter
import app.deeplink.DebugLogManager
import app.deeplink.DebugLogger
import app.deeplink.JsonHolder
import app.debug.DebugManager
import app.debug.Assertions
import app.academia.models.UserProfileModel
import app.auth.SignInOptionsFactory
import util.StringUtils

import java.util.Date

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * The opt-in covers the reified Moshi adapter<T>() calls used to parse error bodies. The class
 * implements AccountsUpdateListener so that changes to system accounts can sign the user out. It
 * is also a CoroutineScope, so every launch inside it runs in mainScope.
 */
@OptIn(ExperimentalStdlibApi::class)
class LoginManagerImpl(
    context: Context,
    val credentialStore: SessionStoreImpl,
    val userRepository: AccountDataManager,
    val trackingLogger: LoggingCallbacks,
    val apiDataSource: NetworkDataSource,
    sessionVersion: NetworkManager2,
    val loginRepository: NoAuthDataSource,
    localDataSource: AppConfigRepository,
    val instabugUser: DebugManager,
    private val logger: DebugLogger,
    val loginEventLogger: LoginEventRecorder,
    val eventBus: DeepLinkHandler,
    profileStore: UserProfileRepository,
) : AccountsUpdateListener, CoroutineScope {

    /**
     * MainScope pairs a SupervisorJob with Dispatchers.Main. Coroutines launched here therefore
     * run on the main thread, and one failing child does not cancel the others.
     */
    private val mainScope = MainScope()

    /**
     * Holds the profile refresh started by saveAccountInfo. It is cancelled before a new one
     * starts and in clearCredentials, so a refresh for an earlier user does not keep running.
     */
    var loginJob: Job? = null
    override val coroutineContext: CoroutineContext
        get() = mainScope.coroutineContext

    private val appContext: Context = context.applicationContext
    /**
     * Used by refreshEmailSession to read the stored account and password, and here to register
     * the accounts listener. Other methods go through credentialStore.accountManager instead.
     */
    private val accountManager: AccountManager = AccountManager.get(appContext)
    var sessionVersionCounter = 0
    /**
     * A MutableSharedFlow created with default arguments has no replay and no buffer. An event
     * emitted while nothing is collecting is dropped, so a collector that attaches after the
     * startup refresh never sees its result.
     */
    val loginStateFlow = MutableSharedFlow<LoginEvent>()
    val userProfileStore = profileStore
    /**
     * Built once from the application context and used only by awaitSilentSignIn. clearCredentials
     * signs out with credentialStore.googleSignInOptions instead.
     */
    private val googleSignInOptions: GoogleSignInOptions = SignInOptionsFactory.createSignInOptions(appContext)
    /**
     * Exposes the same MutableSharedFlow instance under a second name, not a read-only view.
     */
    val loginState = loginStateFlow

    init {
        sessionVersion.authErrorReference = AuthErrorReference(this)
        // Construction must happen on the main thread. The listener below is delivered on the main
        // looper, so onAccountsUpdated, and the signOut it calls, also run on the main thread and
        // pass signOut's own check.
        Assertions.checkMainThread()
        // Passing false for updateImmediately means the listener is not called at once with the
        // current accounts; it fires only on later changes.
        accountManager.addOnAccountsUpdatedListener(this, Handler(Looper.getMainLooper()), false)
        // Restore the stored session on startup
        launch { credentialStore.loginPreferences.loginType?.let { refreshSession(it) } }
        // This runs in its own coroutine, so it is not ordered relative to the session refresh
        // launched above.
        launch { userRepository.sync() }
        // Keypass deep links sign the user in.
        launch { CombinedStateCollector(this@LoginManagerImpl)() }
    }

    /**
     * Send a new user registration request.
     */
    suspend fun registerWithEmail(
        email: String,
        password: String,
        firstName: String,
        lastName: String,
        middleName: String,
    ): LoginEvent {
        // Registration needs a pre-fetched authenticity token and cookies. Without them the method
        // fails before any registration request is sent. Unlike the OAuth account-creation paths,
        // this method neither saves the account nor clears credentials; it only returns the event.
        val authenticityToken = fetchAuthenticityToken() ?: return ResultFailure(
            SessionLoginMethod.EMAIL,
            InternalError("No authenticity token"),
        )
        // RegistrationUser takes positional arguments, so this order (last name, email, password,
        // first name, middle name) must match its constructor.
        val registrationRequest = RegistrationRequest(
            RegistrationUser(
                lastName,
                email,
                password,
                firstName,
                middleName,
            ),
        )
        val apiResponse = loginRepository.registerCall(registrationRequest, authenticityToken)
        // The same AuthenticationSession is passed on so that the resulting Session reuses its
        // authenticity token and not one from the registration response.
        return handleRegistrationResponse(authenticityToken, apiResponse, SessionLoginMethod.EMAIL)
    }

    /**
     * Send a new user login request.
     */
    suspend fun loginWithEmail(
        email: String,
        password: String,
    ): LoginEvent {
        val loginRequest = LoginRequest(email, password)
        val apiResponse = loginRepository.passwordLogin(loginRequest)
        // Only converts the response. Saving the account, emitting on loginStateFlow and recording
        // tracking are left to the caller.
        return handleLoginResponse(apiResponse, SessionLoginMethod.EMAIL)
    }

    suspend fun tryFacebookLogin(
        accessToken: AccessToken,
    ): LoginEvent {
        val validEmail = if (Regex(".+@.+\\..").containsMatchIn(accessToken.userId)) accessToken.userId else null
        // Permissions are joined with single spaces, for example email and public_profile become
        // "email public_profile", in the set's iteration order.
        val permissionsString = accessToken.permissions.joinToString(" ")
        val oauth = LoginOauth(accessToken.expires, accessToken.token, permissionsString)
        val highEntropyToken = LoginRequestFacebook(oauth, validEmail)

        val loginResponse = loginRepository.facebookLogin(highEntropyToken)
        val loginEvent = handleLoginResponse(loginResponse, SessionLoginMethod.FACEBOOK)
        t2_2.n("doTryFacebookLogin $loginEvent")
        // A SessionLoginMethodHolder with a null provider comes from an HTTP error other than 429
        // whose body named no different provider. In that case the method falls back to creating a
        // Facebook account with the same token. Every other failure is returned as it is.
        return if (loginEvent is ResultFailure) {
            val fb = loginEvent.error
            if (fb is SessionLoginMethodHolder && fb.provider == null) {
                createAccountFacebook(accessToken)
            } else {
                loginEvent
            }
        } else {
            loginEvent
        }
    }

    /**
     * email is not part of the login request. It is used only if the fallback below creates an
     * account.
     */
    suspend fun tryGoogleLogin(
        token: String,
        email: String,
        name: String?,
    ): LoginEvent {
        val request = LoginRequestGoogle(token, name)
        val loginResponse = loginRepository.googleLogin(request)
        val loginEvent = handleLoginResponse(loginResponse, SessionLoginMethod.GOOGLE)
        t2_2.n("doTryGoogleLogin $loginEvent")
        return if (loginEvent is ResultFailure) {
            val fb = loginEvent.error
            if (fb is SessionLoginMethodHolder && fb.provider == null) {
                createAccountGoogle(email, name)
            } else {
                loginEvent
            }
        } else {
            loginEvent
        }
    }

    /**
     * Logs in again with whatever credentials the stored login type allows. KEYPASS has nothing to
     * replay, so it yields LoginEventNone, which leads to the automatic logout at the end.
     */
    suspend fun refreshSession(loginType: LoginPrefsHelper.LoginType) {
        t2_2.n("refreshSession $loginType")

        var result: LoginEvent = when (loginType) {
            LoginPrefsHelper.LoginType.EMAIL -> refreshEmailSession()
            LoginPrefsHelper.LoginType.GOOGLE -> refreshGoogleSession()
            LoginPrefsHelper.LoginType.FACEBOOK -> refreshFacebookSession()
            LoginPrefsHelper.LoginType.KEYPASS -> LoginEventNone.INSTANCE
        }

        if (result is ResultSuccess) {
            val successResult = result as ResultSuccess
            t2_2.n("")
            val userProfile = successResult.extra
            val userName = userProfile?.email ?: run {
                u_2.w("No user profile returned", "No user profile returned")
                "Academia"
            }
            val session = successResult.session
            // Unlike saveAccountInfo, this path never adds an account. If keepOnlyAccount returns
            // null, the success is downgraded to LoginEventNone, so the user is signed out below.
            val account = credentialStore.keepOnlyAccount(userName)
            if (account == null) {
                u_2.w("Unable to update session", "Unable to update session")
                result = LoginEventNone.INSTANCE
            } else {
                val json = session.toJson()
                // Stores the session JSON under the same auth token type that saveAccountInfo
                // writes, replacing the stale session.
                credentialStore.accountManager.setAuthToken(account, "academia.edu:session", json)
                // elapsedRealtime counts from boot and is unaffected by wall-clock changes, so it
                // is a stable reference point for session age.
                credentialStore.setLoginState(LoggedInState(
                    session,
                    loginType,
                    SystemClock.elapsedRealtime(),
                ))
            }
        }

        // The event is emitted before any cleanup, so collectors see the failure before
        // credentials are cleared.
        loginStateFlow.emit(result)

        // Both a failed refresh and LoginEventNone, for example a keypass login or a missing
        // account, count as an automatic logout. They are recorded as LOGOUT_AUTO and
        // LOGOUT_SYSTEM and then cleared.
        if (result is ResultFailure || result is LoginEventNone) {
            loginEventLogger.logLogout(LoginSubtypeLogout.LOGOUT_AUTO)
            (trackingLogger as EventLogger).recordActionEvent(
                TrackingActionType.LOGOUT_SYSTEM,
                TrackingActionTargetType.APP_EVENT,
                null,
                null,
                null,
                null,
                null,
                null,
            )
            clearCredentials()
        }
    }

    /**
     * Runs the full magic-link flow in a fixed order: log the attempt, emit ResultStart, call the
     * server, record the result, save or clear credentials, and emit the final event. Unlike the
     * other login methods it emits on loginStateFlow itself.
     */
    suspend fun tryKeypassLogin(
        magicLinkUri: String,
        loginType: String?,
        currentPageValue: String?,
        formSource: String?,
    ): LoginEvent {
        t2_2.n("tryKeypassLogin $magicLinkUri")
        Assertions.checkMainThread()
        val trackingLoginMethod = LoginAuthType.KEYPASS
        loginEventLogger.logLoginAttempt(
            trackingLoginMethod,
            LoginSubtypeLoginAttempt.EMAIL_LOGIN,
            null,
            loginType,
            currentPageValue,
            formSource,
        )
        val trackingLoginMethod2 = toTrackingLoginMethod(trackingLoginMethod)
        (trackingLogger as EventLogger).recordActionEvent(
            TrackingActionType.LOGIN_ATTEMPT,
            TrackingActionTargetType.CALL_TO_ACTION_BUTTON,
            TrackingNavPage.LOGIN_OR_SIGNUP,
            LoginInfo(trackingLoginMethod2, null, null).toJsonObject(),
            null,
            null,
            null,
            null,
        )

        // Lets collectors show progress before the network call suspends.
        loginStateFlow.emit(ResultStart(SessionLoginMethod.KEYPASS))

        val apiResponse = loginRepository.keypassLogin(magicLinkUri)
        val loginEvent = handleLoginResponse(apiResponse, SessionLoginMethod.KEYPASS)
        t2_2.n("tryKeypassLogin result $loginEvent")
        val loginTypeForTracking = LoginPrefsHelper.LoginType.KEYPASS

        // eventProperty is true, so a success records the user-facing success events and a failure
        // records LOGIN_FAILED. email is unknown for magic links and is sent as null.
        recordLoginResult(
            result = loginEvent,
            loginType = loginTypeForTracking,
            email = null,
            eventProperty = true,
        )

        // Any non-success clears the stored credentials, including those of a user who was already
        // signed in before the link was opened.
        if (loginEvent is ResultSuccess) {
            saveAccountInfo(loginEvent, password = null, loginType = loginTypeForTracking)
        } else {
            clearCredentials()
        }

        // The final event is emitted after saveAccountInfo has set LoggedInState, so collectors
        // reacting to success already see the new session.
        loginStateFlow.emit(loginEvent)
        return loginEvent
    }

    /**
     * The when has no else branch, so adding a LoginAuthType value makes this fail to compile
     * until it is mapped.
     */
    private fun toTrackingLoginMethod(authType: LoginAuthType): TrackingLoginMethod {
        return when (authType) {
            LoginAuthType.FACEBOOK -> TrackingLoginMethod.FACEBOOK
            LoginAuthType.GOOGLE -> TrackingLoginMethod.GOOGLE
            LoginAuthType.EMAIL -> TrackingLoginMethod.EMAIL
            LoginAuthType.KEYPASS -> TrackingLoginMethod.KEYPASS
        }
    }

    /**
     * Not a suspend function; it can be called from plain code such as onAccountsUpdated through
     * signOut. Work on the user repository is launched in that repository's own scope and may
     * finish after this returns.
     */
    fun clearCredentials() {
        loginJob?.cancel(null)
        val loginPreferences = credentialStore.loginPreferences
        // The provider sign-out depends on the stored type. Only EMAIL and KEYPASS remove the
        // app's AccountManager account here. The GOOGLE and FACEBOOK branches sign out of the SDK
        // and leave the account for keepOnlyAccount to reuse on the next login.
        when (loginPreferences.loginType) {
            null -> t2_2.n("clearing credentials with no account set up.")
            LoginPrefsHelper.LoginType.EMAIL, LoginPrefsHelper.LoginType.KEYPASS -> {
                val account = credentialStore.findAcademiaAccount()
                account?.let { credentialStore.accountManager.removeAccountExplicitly(it) }
            }
            LoginPrefsHelper.LoginType.GOOGLE -> {
                GoogleSignIn.getClient(credentialStore.context, credentialStore.googleSignInOptions).signOut()
            }
            LoginPrefsHelper.LoginType.FACEBOOK -> {
                LoginManager.getInstance().logOut()
            }
        }

        // These are the keys saveAccountInfo writes. Removing AccountName also makes any later
        // onAccountsUpdated call return early, so removing the account here does not trigger a
        // second sign-out.
        loginPreferences.prefs.edit()
            .remove("AccountType")
            .remove("AccountName")
            .remove("UserProfile")
            .remove("UserProfileModel")
            .apply()
        credentialStore.setLoginState(LoggedOutState.INSTANCE)
        userRepository.launch { userRepository.logout() }
        // Clears the identity that saveAccountInfo set, both on the debug manager and in Instabug.
        instabugUser.userId = null
        Instabug.logoutUser()
    }

    /**
     * When the authenticity token cannot be fetched, this returns early without clearing
     * credentials. Only a failed registration response clears them.
     */
    suspend fun createAccountFacebook(
        token: AccessToken,
    ): LoginEvent {
        t2_2.n("createAccountFacebook")
        val authenticityToken = fetchAuthenticityToken() ?: return ResultFailure(
            SessionLoginMethod.FACEBOOK,
            InternalError("No authenticity token"),
        )
        val permissionsString = token.permissions.joinToString(" ")
        val oauth = LoginOauth(token.expires, token.token, permissionsString)
        // Same OAuth payload as tryFacebookLogin, but without the email candidate.
        val accountRequest = RegistrationOAuthFacebook(oauth)

        val registrationResponse = loginRepository.registerFacebookAction(accountRequest, authenticityToken)
        val loginEvent = handleRegistrationResponse(
            authenticityToken,
            registrationResponse,
            SessionLoginMethod.FACEBOOK,
        )
        t2_2.n("createAccountFacebook result $loginEvent")
        if (loginEvent is ResultSuccess) {
            saveAccountInfo(loginEvent, null, LoginPrefsHelper.LoginType.FACEBOOK)
        } else {
            clearCredentials()
        }
        return loginEvent
    }

    suspend fun createAccountGoogle(
        email: String,
        name: String?,
    ): LoginEvent {
        t2_2.n("createAccountGoogle")
        val authenticityToken = fetchAuthenticityToken() ?: return ResultFailure(
            SessionLoginMethod.GOOGLE,
            InternalError("No authenticity token"),
        )
        // Google registration sends only the email and display name; the ID token used for login
        // is not part of it.
        val accountRequest = RegistrationOAuthGoogle(email, name)
        val googleResponse = loginRepository.googleRegistrationCall(accountRequest, authenticityToken)
        val loginEvent = handleRegistrationResponse(
            authenticityToken,
            googleResponse,
            SessionLoginMethod.GOOGLE,
        )
        t2_2.n("createAccountGoogle result $loginEvent")
        if (loginEvent is ResultSuccess) {
            saveAccountInfo(loginEvent, null, LoginPrefsHelper.LoginType.GOOGLE)
        } else {
            clearCredentials()
        }
        return loginEvent
    }

    /**
     * Fetches the token the registration endpoints need and pairs it with every Set-Cookie value
     * of that response. Any result that is not Success2 is handled as Failure2. A missing token in
     * the body or a failed call both return null, which callers turn into InternalError.
     */
    suspend fun fetchAuthenticityToken(): AuthenticationSession? {
        q2_2.g(logger, LogTag.LOGIN_MANAGER, "Sending authenticity token request")
        val response = loginRepository.getAuthenticityToken()
        return if (response is Success2) {
            val expectedValue = response.value as AuthenticityTokenResponse
            val authToken = expectedValue.authenticity_token
            if (authToken == null) {
                t2_2.o(6, "No token in AuthenticityTokenResponse", null)
                null
            } else {
                val headers = response.response.headers("Set-Cookie")
                AuthenticationSession.newInstance(headers, authToken)
            }
        } else {
            t2_2.o(6, "Error getting authenticity token " + (response as Failure2).error, null)
            null
        }
    }

    /**
     * Persists a successful login or registration. The order is: drop a different user's data,
     * create or update the system account, store the session token, write the login type and
     * account name, set LoggedInState, sync, then start a fresh profile refresh.
     */
    suspend fun saveAccountInfo(
        success: ResultSuccess,
        password: String?,
        loginType: LoginPrefsHelper.LoginType,
    ) {
        val loginResponse = success.session
        t2_2.n("saveAccountInfo userId:" + loginResponse.userId)
        val userProfile = success.extra
        val userName = userProfile?.email ?: run {
            u_2.w("No user profile returned", "No user profile returned")
            "Academia"
        }
        sessionVersionCounter = 0
        val credentialProvider = credentialStore
        // A different user was signed in before: drop their cached data
        if (credentialProvider.getUserId() != null && credentialProvider.getUserId() != loginResponse.userId) {
            userRepository.launch { userRepository.logout() }
        }
        t2_2.n("saveAccountInfo username:$userName password:${password != null} loginType:$loginType")
        // When keepOnlyAccount returns null, a new account is added with the given password.
        // Otherwise the password is overwritten. OAuth and keypass logins pass null, which clears
        // it, so a later email refresh for that account fails.
        var account = credentialProvider.keepOnlyAccount(userName)
        val accountManager = credentialProvider.accountManager
        if (account == null) {
            t2_2.n("adding account")
            // This account type must match the one refreshEmailSession reads with
            // getAccountsByType.
            account = Account(userName, "com.selritec.academia")
            accountManager.addAccountExplicitly(account, password, null)
        } else {
            t2_2.n("updating password for account")
            accountManager.setPassword(account, password)
        }
        accountManager.setAuthToken(account, "academia.edu:session", loginResponse.toJson())
        // AccountType and AccountName are the keys clearCredentials removes; AccountName is also
        // what onAccountsUpdated looks for.
        credentialProvider.loginPreferences.prefs.edit()
            .putString("AccountType", loginType.value)
            .putString("AccountName", userName)
            .apply()
        credentialProvider.setLoginState(LoggedInState(
            loginResponse,
            loginType,
            SystemClock.elapsedRealtime(),
        ))
        // Awaited here, unlike the sync launched at startup, so it finishes before the profile
        // refresh is started.
        userRepository.sync()
        val userId = loginResponse.userId
        // Cancelling first means that if two logins complete close together, only the latest
        // user's profile refresh keeps running.
        loginJob?.cancel(null)
        loginJob = launch { userProfileStore.refreshProfile(userId) }

        // Pushes the profile from the login response, which may be null, while the launched
        // refresh fetches the current one.
        userProfileStore.updateProfile(userProfile)

        // Instabug identity is set only when the response carried a profile. A missing email is
        // sent as an empty string.
        userProfile?.let { profile ->
            val j = profile.id
            instabugUser.userId = j
            Instabug.identifyUser(j.toString(), profile.email ?: "")

            val userNameAttribute = profile.displayName ?: ""
            Instabug.setUserAttribute("Name", userNameAttribute)

            val userIdString = j.toString()
            Instabug.setUserAttribute("ID", userIdString)
        }
    }

    /**
     * Checks run in this order: banned or spam, then unconfirmed, then a missing token or user id.
     * HTTP 429 maps to RateLimited, any other HTTP error to SessionLoginMethodHolder, and non-HTTP errors to
     * NetworkError.
     */
    fun handleLoginResponse(
        result: BaseDataSource,
        loginType: SessionLoginMethod,
    ): LoginEvent {
        // Example: a response with an authenticity_token, a user_id and two Set-Cookie headers
        // becomes a Session tagged with loginType. The false passed to ResultSuccess marks a login
        // rather than a registration; recordLoginResult reads it as ready to choose LOGIN_SUCCESS.
        if (result is Success2) {
            val loginResponse = result.value as LoginResponse
            val response = result.response
            q2_2.g(logger, LogTag.LOGIN_MANAGER, "Login response " + loginResponse.toJson())
            if (loginResponse.flagged_as_spam == true || loginResponse.user?.banned == true) {
                return ResultFailure(loginType, FlaggedUser.INSTANCE)
            }
            if (loginResponse.unconfirmed == true || loginResponse.user?.unconfirmed == true) {
                return ResultFailure(loginType, Unconfirmed.INSTANCE)
            }
            val authToken = loginResponse.authenticity_token
                ?: return ResultFailure(loginType, ServerError("No authenticity_token in login response", null))
            val userId = loginResponse.user_id
                ?: return ResultFailure(loginType, ServerError("No user_id in login response", null))
            val headers = response.headers("Set-Cookie")
            val session = Session.newInstance(headers, authToken, userId, loginType)
            val userProfile = loginResponse.user?.let { UserProfileModel(it) }
            (logger as DebugLogManager).print(LogTag.LOGIN_MANAGER, "Login success, session " + session.debugString() + " profile " + userProfile, 0)
            return ResultSuccess(session, false, userProfile)
        }
        // Any result that is not Success2 is treated as Failure2.
        val failure = result as Failure2
        val error = failure.error
        return if (error is HttpResponseError) {
            val errorCode = error.statusCode
            val errorBody = failure.message
            q2_2.g(logger, LogTag.LOGIN_MANAGER, "Login error $errorCode $errorBody")
            if (errorCode == 429) {
                ResultFailure(loginType, TooManyAttempts.INSTANCE)
            } else {
                (logger as DebugLogManager).print(LogTag.LOGIN_MANAGER, "  error body: $errorBody", 0)
                // The error body is parsed as a LoginResponse only to read recommended_provider. A
                // body that fails to parse is logged and handled like a missing body.
                val parsedError = if (errorBody != null) {
                    try {
                        JsonHolder.moshi.adapter<LoginResponse>().fromJson(errorBody)
                    } catch (e: Exception) {
                        t2_2.f("JSON parse error type:${LoginResponse::class} ${StringUtils.truncate(1000, errorBody)}", e)
                        null
                    }
                } else {
                    null
                }
                // Only a provider that differs from loginType.method survives. A missing provider,
                // or one equal to the current method, yields null, which tryFacebookLogin and
                // tryGoogleLogin read as "no account, create one".
                val provider = parsedError?.recommended_provider?.takeIf { !it.equals(loginType.method) }
                ResultFailure(loginType, SessionLoginMethodHolder(provider))
            }
        } else {
            // Errors without an HTTP status, such as connection failures, become NetworkError.
            ResultFailure(loginType, NetworkError(null))
        }
    }

    /**
     * The checks run in a different order from handleLoginResponse: the success flag, the user id,
     * then banned and unconfirmed. The authenticity token is taken from the pre-fetched session,
     * not from this response.
     */
    private fun handleRegistrationResponse(
        session: AuthenticationSession,
        result: BaseDataSource,
        loginType: SessionLoginMethod,
    ): LoginEvent {
        if (result is Success2) {
            val registrationSuccess = result.value as RegistrationResponse
            val response = result.response
            q2_2.g(logger, LogTag.LOGIN_MANAGER, "Registration response " + registrationSuccess.toJson())
            if (registrationSuccess.success != true) {
                return ResultFailure(loginType, ServerError("Failed register attempt", null))
            }
            val userId = registrationSuccess.user?.id
                ?: return ResultFailure(loginType, ServerError("No user_id in register response", null))
            val headers = response.headers("Set-Cookie")
            if (registrationSuccess.user?.banned == true) {
                return ResultFailure(loginType, FlaggedUser.INSTANCE)
            }
            if (registrationSuccess.user?.unconfirmed == true) {
                return ResultFailure(loginType, Unconfirmed.INSTANCE)
            }
            val userProfile = registrationSuccess.user?.let { UserProfileModel(it) }
            val userSession = Session.newInstance(headers, session.authenticity_token, userId, loginType)
            // true marks a registration; recordLoginResult turns it into REGISTER_SUCCESS.
            return ResultSuccess(userSession, true, userProfile)
        }
        val failure = result as Failure2
        val tag = LogTag.LOGIN_MANAGER
        val error = failure.error
        q2_2.g(logger, tag, "Register error $error")
        return if (error is HttpResponseError) {
            val errorBody = failure.message
            (logger as DebugLogManager).print(tag, "  error body: $errorBody", 0)
            val parsedError = if (errorBody != null) {
                try {
                    JsonHolder.moshi.adapter<RegistrationResponse>().fromJson(errorBody)
                } catch (e: Exception) {
                    t2_2.f("JSON parse error type:${RegistrationResponse::class} ${StringUtils.truncate(1000, errorBody)}", e)
                    null
                }
            } else {
                null
            }
            val errorCodes = parsedError?.error_codes
            // The first error code that maps to a known rejection wins
            val loginErrorEvent = errorCodes?.mapNotNull { RegistrationErrorCode.fromString(it) }?.firstNotNullOfOrNull {
                // Only ACCOUNT_ALREADY_EXISTS carries the login method. REGISTRATION_DISABLED
                // becomes a ServerError, and unmapped codes return null so the search moves on.
                // For example, codes mapping to INVALID_PASSWORD then ACCOUNT_ALREADY_EXISTS give
                // UNACCEPTABLE_PASSWORD. Strings that fromString does not recognise are already
                // dropped by mapNotNull.
                when (it) {
                    RegistrationErrorCode.ACCOUNT_ALREADY_EXISTS -> InvalidRegistration(RegistrationRejectionReason.ACCOUNT_EXISTS, loginType)
                    RegistrationErrorCode.INVALID_EMAIL -> InvalidRegistration(RegistrationRejectionReason.UNACCEPTABLE_EMAIL, null)
                    RegistrationErrorCode.INVALID_PASSWORD -> InvalidRegistration(RegistrationRejectionReason.UNACCEPTABLE_PASSWORD, null)
                    RegistrationErrorCode.INVALID_NAME -> InvalidRegistration(RegistrationRejectionReason.UNACCEPTABLE_NAME, null)
                    RegistrationErrorCode.INVALID_REQUEST -> InvalidRegistration(RegistrationRejectionReason.UNPROCESSABLE_REQUEST, null)
                    RegistrationErrorCode.REGISTRATION_DISABLED -> ServerError("registration disabled", null)
                    else -> null
                }
            } ?: run {
                // Reached when the body is missing, unparsable or has no code that maps. For
                // example a missing list gives "No valid code in null", and codes x and y give "No
                // valid code in x, y". The message is reported with a matching Exception.
                val message = "No valid code in ${errorCodes?.joinToString(", ") ?: "null"}"
                u2_2.c(message, Exception(message))
                ServerError(message, null)
            }
            ResultFailure(loginType, loginErrorEvent)
        } else {
            ResultFailure(loginType, NetworkError(null))
        }
    }

    /**
     * When eventProperty is false, only a success is recorded, as a LOGIN_SYSTEM app event, and
     * failures are ignored. When eventProperty is true, the result must be a ResultSuccess or
     * ResultFailure, because any other LoginEvent fails the cast below.
     */
    fun recordLoginResult(
        result: LoginEvent,
        loginType: LoginPrefsHelper.LoginType,
        email: String?,
        eventProperty: Boolean,
    ) {
        t2_2.n("recordLoginResult $result $loginType $email")
        val authType = when (loginType) {
            LoginPrefsHelper.LoginType.EMAIL -> LoginAuthType.EMAIL
            LoginPrefsHelper.LoginType.GOOGLE -> LoginAuthType.GOOGLE
            LoginPrefsHelper.LoginType.FACEBOOK -> LoginAuthType.FACEBOOK
            LoginPrefsHelper.LoginType.KEYPASS -> LoginAuthType.KEYPASS
        }
        if (result is ResultSuccess) {
            val trackingData = if (eventProperty) {
                // ready is true only for registration results from handleRegistrationResponse.
                val loginResult = if (result.ready) LoginSubtypeLoginResult.REGISTER_SUCCESS else LoginSubtypeLoginResult.LOGIN_SUCCESS
                val sessionUserId = result.session.userId
                t2_2.n("recordLoginSuccess $authType $loginResult $email $sessionUserId")
                loginEventLogger.enqueueEvent(
                    com.selritec.network.api.LoginEvent(
                        loginEventLogger.appDeviceGuid.guid,
                        LoginEventType.LOGIN_RESULT.codeStr,
                        Date(),
                        loginResult.codeStr,
                        authType.codeStr,
                        null,
                        null,
                        sessionUserId,
                        email,
                        null,
                        null,
                        null,
                    ),
                )
                (trackingLogger as EventLogger).recordActionEvent(
                    TrackingActionType.LOGIN_SUCCEEDED,
                    TrackingActionTargetType.CALL_TO_ACTION_BUTTON,
                    TrackingNavPage.LOGIN_OR_SIGNUP,
                    LoginInfo(toTrackingLoginMethod(authType), null, null).toJsonObject(),
                    null,
                    null,
                    null,
                    null,
                )
                // A user-initiated success therefore produces three records: the queued login
                // event, LOGIN_SUCCEEDED, and this LOGIN_USER event sent by the shared call below.
                TrackingEvent(TrackingActionType.LOGIN_USER, TrackingActionTargetType.CALL_TO_ACTION_BUTTON, TrackingNavPage.LOGIN_PASSWORD)
            } else {
                TrackingEvent(TrackingActionType.LOGIN_SYSTEM, TrackingActionTargetType.APP_EVENT, null)
            }
            (trackingLogger as EventLogger).recordActionEvent(
                trackingData.actionType,
                trackingData.targetType,
                trackingData.navPage,
                trackingData.properties,
                trackingData.targetId,
                trackingData.entityId,
                trackingData.entityName,
                trackingData.entityType,
            )
        } else if (eventProperty) {
            val failure = result as ResultFailure
            // loginResult is always FAILED_ACADEMIA here, so loginPhase below resolves to
            // ACADEMIA.
            val loginResult = LoginSubtypeLoginResult.FAILED_ACADEMIA
            val typeStr = authType.toString()
            val resultStr = loginResult.toString()
            val error = failure.error
            t2_2.o(6, "recordLoginFailure $typeStr $resultStr $email $error", null)
            // Only SessionLoginMethodHolder errors carry a recommended provider; all other errors
            // log a null provider name.
            val errorResponse = error as? SessionLoginMethodHolder
            val provider: LoginProvider? = errorResponse?.provider
            val errorStr = error.toString()
            val providerName = provider?.codeStr
            loginEventLogger.logLoginResult(authType, loginResult, email, errorStr, providerName)
            val trackingLoginMethod = toTrackingLoginMethod(authType)
            val loginPhase = when (loginResult) {
                LoginSubtypeLoginResult.FAILED_PROVIDER -> LoginPhase.PROVIDER
                LoginSubtypeLoginResult.FAILED_ACADEMIA -> LoginPhase.ACADEMIA
                else -> null
            }
            (trackingLogger as EventLogger).recordActionEvent(
                TrackingActionType.LOGIN_FAILED,
                TrackingActionTargetType.CALL_TO_ACTION_BUTTON,
                TrackingNavPage.LOGIN_OR_SIGNUP,
                LoginInfo(trackingLoginMethod, loginPhase, error.toString()).toJsonObject(),
                null,
                null,
                null,
                null,
            )
        }
    }

    /**
     * Returns at once when no AccountName is stored, meaning no login was saved or credentials
     * were already cleared. Otherwise it signs out when the saved account is no longer among the
     * system accounts, for example after the user removes it in settings.
     */
    override fun onAccountsUpdated(accounts: Array<Account>?) {
        val accountName = credentialStore.loginPreferences.prefs
            .getString("AccountName", null) ?: return
        if (accounts == null || accounts.none { it.name == accountName }) {
            t2_2.n("onAccountsUpdated account no longer present, signing out.")
            signOut()
        }
    }

    /**
     * Uses the first account of the app's type and its stored password. Accounts saved by OAuth or
     * keypass logins have a null password, so refreshing them this way returns
     * SessionLoginMethodHolder(null).
     */
    private suspend fun refreshEmailSession(): LoginEvent {
        q2_2.g(logger, LogTag.LOGIN_MANAGER, "refreshSessionEmail")
        val accounts = accountManager.getAccountsByType("com.selritec.academia")
        val account = if (accounts.isEmpty()) null else accounts.first()
        val email = account?.name
        val password = account?.let { accountManager.getPassword(it) }

        if (email == null || password == null) {
            t2_2.n("Empty credentials in refreshRequestEmail ${email == null} ${password == null}")
            // refreshSession treats this like any other failure, emits it and clears credentials.
            return ResultFailure(SessionLoginMethod.EMAIL, SessionLoginMethodHolder(null))
        }

        val loginRequest = LoginRequest(email, password)
        val loginResponse = loginRepository.passwordLogin(loginRequest)
        q2_2.g(logger, LogTag.NETWORK_MODEL, "refreshSessionEmail $loginResponse")

        return handleLoginResponse(loginResponse, SessionLoginMethod.EMAIL)
    }

    private suspend fun refreshFacebookSession(): LoginEvent {
        q2_2.g(logger, LogTag.LOGIN_MANAGER, "refreshSessionFacebook")
        // Reads the token the Facebook SDK cached from the last login. An expired token fails
        // without a network call.
        val accessToken = AccessToken.getCurrentAccessToken()

        if (accessToken == null || accessToken.isExpired) {
            t2_2.o(6, "Facebook sign in no longer valid. ${accessToken != null} ${accessToken?.isExpired}", null)
            return ResultFailure(SessionLoginMethod.FACEBOOK, SessionLoginMethodHolder(null))
        }

        val permissionsString = accessToken.permissions.joinToString(" ")
        val highEntropyToken = LoginOauth(accessToken.expires, accessToken.token, permissionsString)
        // Unlike tryFacebookLogin, no email candidate is sent on refresh.
        val fbLoginRequest = LoginRequestFacebook(highEntropyToken)

        val loginResponse = loginRepository.facebookLogin(fbLoginRequest)
        q2_2.g(logger, LogTag.NETWORK_MODEL, "refreshSessionFacebook $loginResponse")

        return handleLoginResponse(loginResponse, SessionLoginMethod.FACEBOOK)
    }

    private suspend fun refreshGoogleSession(): LoginEvent {
        q2_2.g(logger, LogTag.LOGIN_MANAGER, "refreshSessionGoogle")
        // Silent sign-in shows no UI. A failed or cancelled attempt yields null and ends in the
        // failure below.
        val googleSignInAccount = awaitSilentSignIn()
        val token = googleSignInAccount?.idToken
        val account = googleSignInAccount?.account
        val email = googleSignInAccount?.email

        // The account and email must be present as well, even though only the ID token is sent.
        if (token == null || account == null || email == null) {
            t2_2.o(6, "Gsi account not valid ${token != null} ${account != null} ${email != null}", null)
            return ResultFailure(SessionLoginMethod.GOOGLE, SessionLoginMethodHolder(null))
        }

        val googleLoginRequest = LoginRequestGoogle(token)
        val loginResponse = loginRepository.googleLogin(googleLoginRequest)
        q2_2.g(logger, LogTag.NETWORK_MODEL, "refreshSessionGoogle $loginResponse")

        return handleLoginResponse(loginResponse, SessionLoginMethod.GOOGLE)
    }

    /**
     * suspendCoroutine cannot be cancelled, so the caller waits until the task completes or is
     * cancelled. Exactly one of the two listeners resumes the continuation.
     */
    private suspend fun awaitSilentSignIn(): GoogleSignInAccount? = suspendCoroutine { continuation ->
        val googleSignInClient: GoogleSignInClient = GoogleSignIn.getClient(appContext, googleSignInOptions)
        googleSignInClient.silentSignIn()
            .addOnCompleteListener { task ->
                // A cancelled task is resumed by the cancel listener
                if (!task.isCanceled) {
                    // A failed sign-in becomes null, not an exception. The caller then returns
                    // SessionLoginMethodHolder(null).
                    continuation.resume(if (task.isSuccessful) task.result else null)
                }
            }
            .addOnCanceledListener { continuation.resume(null) }
    }

    /**
     * Requires the main thread. Clearing and emitting happen later in a launched coroutine, so the
     * caller returns before the sign-out is done. Unlike the automatic logout in refreshSession,
     * no logout tracking is recorded here.
     */
    fun signOut() {
        t2_2.n("signOut")
        Assertions.checkMainThread()
        launch {
            clearCredentials()
            loginStateFlow.emit(LoginEventNone.INSTANCE)
        }
    }
}
