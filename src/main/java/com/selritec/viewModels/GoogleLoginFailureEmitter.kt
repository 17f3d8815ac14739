/*
 * Emits a provider-side Google login error on eventFlow as a ResultFailure with the GOOGLE session
 * method.
 */
package com.selritec.viewModels

import com.selritec.managers.ProviderError
import com.selritec.managers.ResultFailure
import com.selritec.network.api.SessionLoginMethod

suspend fun LoginViewModel.googleLoginFailureEmitter(loginError: ProviderError) {
    this.eventFlow.emit(ResultFailure(SessionLoginMethod.GOOGLE, loginError))
}
