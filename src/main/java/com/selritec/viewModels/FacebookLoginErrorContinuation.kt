/*
 * Wraps a LoginError in a ResultFailure tagged FACEBOOK and emits it on the view model's eventFlow
 * when invoked.
 */
package com.selritec.viewModels

import com.selritec.managers.LoginFailure as LoginError
import com.selritec.managers.ResultFailure
import com.selritec.network.api.SessionLoginMethod
import kotlinx.coroutines.CoroutineScope

/** Reports a failed Facebook login to the login event stream. */
class FacebookLoginErrorContinuation(
    private val viewModel: LoginViewModel,
    private val loginError: LoginError
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The scope argument is not used; the continuation finishes only once emit returns.
        viewModel.eventFlow.emit(ResultFailure(SessionLoginMethod.FACEBOOK, loginError))
    }
}
