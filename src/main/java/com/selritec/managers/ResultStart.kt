/*
 * Session event marking that a login with the given method has started.
 */
package com.selritec.managers

import com.selritec.network.api.SessionLoginMethod

data class ResultStart(
    val loginType: SessionLoginMethod,
) : SessionEvent() {

    override fun toString(): String {
        return "Start($loginType)"
    }
}
