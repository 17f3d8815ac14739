/*
 * Wraps a ProviderError in a ResultFailure tagged FACEBOOK and emits it on the view model's
 * eventFlow when invoked.
 */
package com.selritec.viewModels

import com.selritec.managers.ProviderError
import com.selritec.managers.ResultFailure
import com.selritec.network.api.SessionLoginMethod
import kotlinx.coroutines.CoroutineScope

/** Reports a Facebook provider failure to the login event stream. */
class FacebookLoginFailureContinuation(
    private val viewModel: LoginViewModel,
    private val loginError: ProviderError
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Built the same way as the LoginError case; only the error object placed in the
        // ResultFailure differs.
        viewModel.eventFlow.emit(ResultFailure(SessionLoginMethod.FACEBOOK, loginError))
    }
}
