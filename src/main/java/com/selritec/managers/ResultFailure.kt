/*
 * Session event for a failed login, pairing the method with its failure; the text omits the
 * method.
 */
package com.selritec.managers

import com.selritec.network.api.SessionLoginMethod

data class ResultFailure(
    val loginType: SessionLoginMethod,
    val error: LoginFailure,
) : SessionEvent() {
    override fun toString(): String {
        return "Result.Failure($error)"
    }
}
