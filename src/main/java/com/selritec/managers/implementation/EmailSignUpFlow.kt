/*
 * Runs an email sign-up through LoginManagerImpl: it announces the start on loginState, registers,
 * records the outcome, saves the account or clears credentials, then emits the final result.
 */
package com.selritec.managers.implementation

import com.selritec.managers.ResultStart
import com.selritec.managers.ResultSuccess
import com.selritec.managers.implementation.LoginPrefsHelper.LoginType
import com.selritec.network.api.SessionLoginMethod
import com.soldebex.pdf.controls.t2_2

class EmailSignUpFlow(
    private val loginManager: LoginManagerImpl,
    private val firstName: String,
    private val middleName: String,
    private val lastName: String,
    private val email: String,
    private val password: String,
) {
    suspend fun run() {
        loginManager.loginState.emit(ResultStart(SessionLoginMethod.EMAIL))
        // The argument order differs from the constructor, with last name before middle name.
        val result = loginManager.registerWithEmail(email, password, firstName, lastName, middleName)
        t2_2.n("createAccountEmail result: $result")
        loginManager.recordLoginResult(result, LoginType.EMAIL, email, eventProperty = true)
        // Saving or clearing finishes before the result is emitted, so collectors see stored
        // credentials in step with success.
        when (result) {
            is ResultSuccess -> loginManager.saveAccountInfo(result, password, LoginType.EMAIL)
            else -> loginManager.clearCredentials()
        }
        loginManager.loginState.emit(result)
    }
}
