/*
 * Emits the session's userId on userIdFlow from a separate coroutine, so callers don't suspend.
 */
package com.selritec.network

import com.selritec.network.api.Session
import kotlinx.coroutines.launch

internal fun NetworkManager2.emitUserId(session: Session) {
    launch {
        userIdFlow.emit(session.userId)
    }
}
