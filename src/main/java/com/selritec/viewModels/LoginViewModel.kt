/*
 * Drives the login and sign-up screens. It holds the current page in loginPageState and tells the
 * screens whether work is in progress through combinedState, which merges the login manager's
 * state with a local loading flag. checkEmail sends a login request that carries only the email
 * and picks the next page from the provider named in the rejection body; other failures go to
 * eventFlow. Attempts, failures and sign-in link requests are recorded both as login events and as
 * tracking actions. observeUserData and collectLoginPages suspend while they collect, so each
 * needs its own coroutine.
 */
package com.selritec.viewModels

import android.app.Application
import androidx.fragment.app.u_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.SignInOptionsFactory
import com.selritec.dataSources.DataResult
import com.selritec.dataSources.Failure
import com.selritec.dataSources.Failure2
import com.selritec.dataSources.HttpResponseError
import com.selritec.dataSources.NetworkError
import com.selritec.dataSources.NetworkErrorLogger
import com.selritec.dataSources.OtherError
import com.selritec.dataSources.Success2
import com.selritec.managers.AccountsUpdateListener
import com.selritec.managers.DeepLinkHandler
import com.selritec.managers.InternalError
import com.selritec.managers.LoginFailure
import com.selritec.managers.LoginProvider
import com.selritec.managers.NetworkError as NetworkFailure
import com.selritec.managers.ResultStart
import com.selritec.managers.SessionLoginMethodHolder as ProviderFailure
import com.selritec.managers.ResultFailure
import com.selritec.managers.ServerError
import com.selritec.managers.SessionObserver
import com.selritec.managers.implementation.LoginManagerImpl
import com.selritec.managers.logging.EventLogger
import com.selritec.managers.logging.LoggingCallbacks
import com.selritec.managers.logging.LoginEventRecorder
import com.selritec.network.api.LoginAuthType
import com.selritec.network.api.LoginEvent
import com.selritec.network.api.LoginEventType
import com.selritec.network.api.LoginInfo
import com.selritec.network.api.LoginPhase
import com.selritec.network.api.LoginRequest
import com.selritec.network.api.LoginResponse
import com.selritec.network.api.LoginSubtypeLoginAttempt
import com.selritec.network.api.LoginSubtypeLoginResult
import com.selritec.network.api.LoginSubtypePassword
import com.selritec.network.api.LoginSubtypeQueryResult
import com.selritec.network.api.SessionLoginMethod
import com.selritec.network.api.SignInLinkRequest
import com.selritec.network.api.TrackingActionTargetType
import com.selritec.network.api.TrackingActionType
import com.selritec.network.api.TrackingLoginMethod
import com.selritec.network.api.TrackingNavPage
import com.selritec.network.dataSources.NoAuthDataSource
import com.selritec.ui.activities.SplashActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.facebook.CallbackManager
import com.facebook.login.LoginManager
import annotation.DeferredValueProvider
import com.soldebex.pdf.controls.t2_2
import com.squareup.moshi.adapter
import java.util.Date
import java.util.concurrent.TimeUnit
import app.deeplink.JsonHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.sync.Mutex
import util.StringUtils

class LoginViewModel(
    val application: Application,
    protected val accountDataSource: NoAuthDataSource,
    val sessionStore: SessionObserver,
    internal val loginManager: AccountsUpdateListener,
    private val eventRecorder: LoggingCallbacks,
    private val loginEventRecorder: LoginEventRecorder,
    val deepLinkManager: DeepLinkHandler,
    val abTestViewModel: AbTestViewModel,
) : ViewModel() {

    /**
     * Starts empty; sendSignInLink uses whatever value it holds at the moment of the call.
     */
    var emailAddress : String = ""

    /**
     * Current login page, starting at SOCIAL; checkEmail and goBackToSocial write it directly.
     */
    val loginPageState = MutableStateFlow(SplashActivity.LoginPage.SOCIAL)

    /**
     * The same object as loginPageState, typed read-only for the screens.
     */
    val loginPageFlow : StateFlow<SplashActivity.LoginPage> = loginPageState

    /**
     * Has no replay and no buffer, so emit suspends until every current subscriber has taken the
     * failure, and a failure emitted while nobody collects is lost.
     */
    private val _eventFlow = MutableSharedFlow<ResultFailure>()
    val eventFlow = _eventFlow

    /**
     * Local loading flag; starts false and is OR-ed into combinedState.
     */
    private val internalIsLoadingFlow = MutableStateFlow(false)
    val isLoadingFlow = internalIsLoadingFlow

    /**
     * Assigned once in init. It is true while the login manager's latest state is ResultStart or
     * the loading flag is set.
     */
    val combinedState : Flow<Boolean>

    /**
     * Initializers and init blocks run in source order, so isLoadingFlow above is already set
     * here, while everything declared below this block is not.
     */
    init {
        // Eagerly starts collecting loginState in viewModelScope right away, for the whole life of
        // the view model. It holds null until the first login event and then the latest one, so
        // combinedState has a value at once and a late subscriber sees the current login state.
        val loginState = (loginManager as LoginManagerImpl).loginState.stateIn(viewModelScope, SharingStarted.Eagerly, null)
        // Before any login event, loginState is null, which maps to false, so the result just
        // follows isLoading. Once a ResultStart arrives, the result is true whatever isLoading
        // holds.
        combinedState = combine(loginState.map { it is ResultStart }, isLoadingFlow) { loginInProgress, isLoading ->
            loginInProgress || isLoading
        }
    }

    val mutex = Mutex()

    /**
     * Receives this view model during construction, when callbackManager and every property after
     * it are still unset.
     */
    val loginSessionListener = LoginStateObserver(this)

    /** Takes the results of the Facebook login activity (SplashActivity.onActivityResult). */
    val callbackManager: CallbackManager = CallbackManager.Factory.create()

    /** Facebook's login manager, with [loginSessionListener] registered on [callbackManager]. */
    val facebookLoginManager: LoginManager by lazy { DeferredValueProvider(this, 20).invoke() as LoginManager }

    /**
     * Builds the Google sign-in client on the first read of value and keeps it for the view
     * model's life.
     */
    val lazyHelper = lazy {
        GoogleSignIn.getClient(application, SignInOptionsFactory.createSignInOptions(application))
    }

    /**
     * Opting in is needed for moshi's reified adapter<LoginResponse>() used below. The request
     * carries an empty second argument, so the outcome comes from how the server answers rather
     * than from a real sign-in.
     */
    @OptIn(ExperimentalStdlibApi::class)
    suspend fun checkEmail(email: String) {
        val result = accountDataSource.login(LoginRequest(email, ""))
        // A success is logged as unexpected and still moves the page to LOGIN.
        if (result is Success2) {
            u_2.w("Unexpected success on incomplete login request", "Unexpected success on incomplete login request")
            loginPageState.value = SplashActivity.LoginPage.LOGIN
        }
        if (result is Failure2) {
            val error = result.error
            if (error is OtherError) {
                t2_2.f("Unexpected error $error", error.cause)
            } else {
                t2_2.n("checkEmail result $error", null, 6)
            }
            // Every error that is neither an HTTP nor a network error is an OtherError.
            val loginFailure: LoginFailure = when (error) {
                is HttpResponseError -> ServerError(error.message, error.statusCode)
                is NetworkError -> NetworkFailure(error.cause)
                else -> InternalError((error as OtherError).detail)
            }
            // Every failure is logged as a failed query before any routing, HTTP ones included,
            // using loginFailure's toString as the text.
            loginEventRecorder.logQueryFailed(email, loginFailure.toString())
            // Only HTTP errors can carry a body to route on. Network and other errors go to
            // eventFlow instead, and the page stays as it is.
            if (error is HttpResponseError) {
                // This message is parsed as the JSON body. When it is null, nothing more is logged
                // and the page does not change.
                val body = result.message
                if (body != null) {
                    // A body that throws while parsing is logged and becomes null, leaving the
                    // page unchanged, just as when fromJson returns null.
                    val response = try {
                        JsonHolder.moshi.adapter<LoginResponse>().fromJson(body)
                    } catch (e: Exception) {
                        t2_2.f("JSON parse error type:${LoginResponse::class} ${StringUtils.truncate(1000, body)}", e)
                        null
                    }
                    if (response != null) {
                        // An absent or unknown recommended_provider code gives null. For example,
                        // a code missing from stringMap is logged as QUERY_ACCOUNT_NOT_FOUND and
                        // leads to SIGN_UP.
                        val provider = LoginProvider.stringMap[response.recommended_provider]
                        if (provider == null) {
                            loginEventRecorder.logQueryResult(email, LoginSubtypeQueryResult.QUERY_ACCOUNT_NOT_FOUND, null)
                        } else {
                            loginEventRecorder.logQueryResult(email, LoginSubtypeQueryResult.QUERY_ACCOUNT_FOUND, provider.codeStr)
                        }
                        // Route to the page that matches the account's recommended provider
                        loginPageState.value = when (provider) {
                            // No known provider sends the user to sign up. Each known provider
                            // leads to its own sign-in page.
                            null -> SplashActivity.LoginPage.SIGN_UP
                            // This when is an expression without else, so a new LoginProvider
                            // value will not compile until it gets a page here.
                            LoginProvider.EMAIL -> SplashActivity.LoginPage.LOGIN
                            LoginProvider.GOOGLE -> SplashActivity.LoginPage.GOOGLE_SIGN_IN
                            LoginProvider.FACEBOOK -> SplashActivity.LoginPage.FACEBOOK_SIGN_IN
                        }
                    }
                }
            } else {
                // Suspends until each current eventFlow subscriber has taken the failure, so
                // checkEmail only returns after delivery.
                _eventFlow.emit(ResultFailure(SessionLoginMethod.EMAIL, loginFailure))
            }
        }
    }

    /** Hands the login manager's failed logins on to [eventFlow], where the login screens show them. */
    suspend fun observeUserData() {
        (loginManager as LoginManagerImpl).loginState.filterIsInstance<ResultFailure>().collect(_eventFlow)
    }

    /** Moves loginPageState to the page that the session and the logged-out deep link call for. */
    suspend fun collectLoginPages() {
        // Builds a new LoginPageFlowCollector on each call, handing it this view model.
        LoginPageFlowCollector(this).collectLoginPages()
    }

    /**
     * Exhaustive when without else: each LoginAuthType maps to the tracking method of the same
     * name, and a new type must be added here before it compiles.
     */
    private fun toTrackingLoginMethod(loginMethod: LoginAuthType) = when (loginMethod) {
        LoginAuthType.FACEBOOK -> TrackingLoginMethod.FACEBOOK
        LoginAuthType.GOOGLE -> TrackingLoginMethod.GOOGLE
        LoginAuthType.EMAIL -> TrackingLoginMethod.EMAIL
        LoginAuthType.KEYPASS -> TrackingLoginMethod.KEYPASS
    }

    /**
     * From any of the four sub-pages it resets to SOCIAL and returns true. On SOCIAL or any other
     * page it changes nothing and returns false.
     */
    fun goBackToSocial(): Boolean {
        when (loginPageState.value) {
            SplashActivity.LoginPage.LOGIN, SplashActivity.LoginPage.SIGN_UP, SplashActivity.LoginPage.GOOGLE_SIGN_IN, SplashActivity.LoginPage.FACEBOOK_SIGN_IN -> {
                loginPageState.value = SplashActivity.LoginPage.SOCIAL
                return true
            }
            else -> return false
        }
    }

    /**
     * Records the attempt twice. The subtype and email go only to the login event recorder; the
     * tracking action gets just the login method.
     */
    fun recordLoginAttempt(loginType: LoginAuthType, subtype: LoginSubtypeLoginAttempt, email: String?) {
        loginEventRecorder.logLoginAttempt(loginType, subtype, email, null, null, null)

        (eventRecorder as EventLogger).recordActionEvent(
            actionType = TrackingActionType.LOGIN_ATTEMPT,
            actionTargetType = TrackingActionTargetType.CALL_TO_ACTION_BUTTON,
            navPage = TrackingNavPage.LOGIN_OR_SIGNUP,
            object1 = LoginInfo(toTrackingLoginMethod(loginType), null, null).toJsonObject()
        )
    }

    /**
     * Logs the failure, then records it both as a login result and as a LOGIN_FAILED action. Both
     * use the failure's toString as the error text.
     */
    fun recordLoginFailure(loginType: LoginAuthType, subtype: LoginSubtypeLoginResult, loginFailure: LoginFailure) {
        t2_2.o(android.util.Log.ERROR, "recordLoginFailure $loginType $subtype null $loginFailure", null)
        // Only a failure that is a ProviderFailure supplies a provider code; any other failure
        // passes null.
        val provider = (loginFailure as? ProviderFailure)?.provider
        loginEventRecorder.logLoginResult(loginType, subtype, null, loginFailure.toString(), provider?.codeStr)

        (eventRecorder as EventLogger).recordActionEvent(
            actionType = TrackingActionType.LOGIN_FAILED,
            actionTargetType = TrackingActionTargetType.CALL_TO_ACTION_BUTTON,
            navPage = TrackingNavPage.LOGIN_OR_SIGNUP,
            object1 = LoginInfo(
                toTrackingLoginMethod(loginType),
                when (subtype) {
                    // Only the two FAILED_ subtypes set a login phase; every other subtype sends
                    // null.
                    LoginSubtypeLoginResult.FAILED_ACADEMIA -> LoginPhase.ACADEMIA
                    LoginSubtypeLoginResult.FAILED_PROVIDER -> LoginPhase.PROVIDER
                    else -> null
                },
                loginFailure.toString()
            ).toJsonObject()
        )
    }

    /**
     * Builds a new client with the same options instead of reading lazyHelper, so calling this
     * never creates lazyHelper's client.
     */
    fun signOutOfGoogle() {
        GoogleSignIn.getClient(
                application,
                SignInOptionsFactory.createSignInOptions(application)
        ).signOut()
    }

    /**
     * The SEND_LINK event is queued before the request is made, so it is recorded even when the
     * request fails.
     */
    suspend fun sendSignInLink() : DataResult<Any> {
        // record the sign-in link request
        val event = LoginEvent(
            loginEventRecorder.appDeviceGuid.guid,
            LoginEventType.PASSWORD.codeStr,
            Date(),
            LoginSubtypePassword.SEND_LINK.codeStr,
            null,
            null,
            null,
            null,
            emailAddress,
        )

        loginEventRecorder.enqueueEvent(event)

        val result = accountDataSource.sendSignInLink(SignInLinkRequest(emailAddress))

        // A failure is only logged here; the caller still receives the result unchanged, success
        // or failure.
        when (result) {
            is Failure -> NetworkErrorLogger.logError(result.error, "Problem requesting sign in link")
        }

        return result
    }

    companion object {
        /**
         * Permission names requested from Facebook; the list is shared by every instance.
         */
        val facebookPermissions = listOf("email", "public_profile", "user_friends")

        private val ACCOUNT_CHECK_DELAY : Long = TimeUnit.SECONDS.toMillis(3)

    }
}
