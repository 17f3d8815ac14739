/*
 * Runs the sign-in, registration and sign-in-link calls that need no session. Most calls wrap a
 * one-shot action over noAuthApi in the shared ApiCallExecutor. login instead runs LoginFlow
 * directly, and sendSignInLink goes through the NoAuthRequestRunner built over the same API. The
 * registration calls each take an AuthenticationSession alongside their request.
 */
package com.selritec.network.dataSources

import com.selritec.dataSources.DataResult
import com.selritec.network.api.AcademiaNoAuthApi
import com.selritec.network.api.AuthenticationSession
import com.selritec.network.api.LoginRequest
import com.selritec.network.api.LoginRequestFacebook
import com.selritec.network.api.LoginRequestGoogle
import com.selritec.network.api.RegistrationOAuthFacebook
import com.selritec.network.api.RegistrationOAuthGoogle
import com.selritec.network.api.RegistrationRequest
import com.selritec.network.api.SignInLinkRequest
import com.selritec.network.api.SignInLinkResponse
import com.selritec.network.executors.ApiCallExecutor
import com.selritec.network.executors.NoAuthRequestRunner
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class NoAuthDataSource(
    val noAuthApi: AcademiaNoAuthApi
) {

    /**
     * Only sendSignInLink uses this runner; every other call goes through executor.
     */
    val throttledExecutor = NoAuthRequestRunner(noAuthApi)
    val executor: ApiCallExecutor = ApiCallExecutor()

    // Sign-in and registration calls: each gives Success2 with the reply, or Failure2.
    suspend fun login(request: LoginRequest) = LoginFlow(this, request)()

    suspend fun passwordLogin(request: LoginRequest) = executor.execute(PasswordLogin(this, request)::invoke)

    suspend fun facebookLogin(request: LoginRequestFacebook) = executor.execute(FacebookLogin(this, request)::invoke)

    suspend fun googleLogin(request: LoginRequestGoogle) = executor.execute(GoogleLogin(this, request)::invoke)

    suspend fun keypassLogin(token: String) = executor.execute(KeypassLogin(this, token)::invoke)

    suspend fun getAuthenticityToken() = executor.execute(GetAuthenticityToken(this)::invoke)

    suspend fun registerCall(request: RegistrationRequest, session: AuthenticationSession) =
        executor.execute(RegistrationCall(this, request, session)::invoke)

    suspend fun registerFacebookAction(request: RegistrationOAuthFacebook, session: AuthenticationSession) =
        executor.execute(RegisterFacebookAction(this, request, session)::invoke)

    suspend fun googleRegistrationCall(request: RegistrationOAuthGoogle, session: AuthenticationSession) =
        executor.execute(GoogleRegistrationCall(this, request, session)::invoke)

    @Suppress("UNCHECKED_CAST")
    suspend fun sendSignInLink(request: SignInLinkRequest): DataResult<Any> {
        val call: suspend (AcademiaNoAuthApi) -> SignInLinkResponse = SendSignInLinkAction(this, request)::invoke
        // A suspend (AcademiaNoAuthApi) -> SignInLinkResponse is compiled as a two-argument
        // function taking the API and a Continuation, hence the Function2 cast. fetch receives
        // that function and this coroutine's continuation. It must return either the result or
        // COROUTINE_SUSPENDED; in the second case it resumes the continuation later.
        return suspendCoroutineUninterceptedOrReturn { throttledExecutor.fetch(call as Function2<Any?, Any?, Any?>, it) }
    }
}
