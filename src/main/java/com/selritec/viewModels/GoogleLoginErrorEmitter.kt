/*
 * Reports a failed Google login by emitting the LoginFailure on eventFlow, wrapped in a
 * ResultFailure tagged GOOGLE.
 */
package com.selritec.viewModels

import com.selritec.managers.LoginFailure
import com.selritec.managers.ResultFailure
import com.selritec.network.api.SessionLoginMethod

suspend fun LoginViewModel.googleLoginErrorEmitter(error: LoginFailure) {
    this.eventFlow.emit(ResultFailure(SessionLoginMethod.GOOGLE, error))
}
