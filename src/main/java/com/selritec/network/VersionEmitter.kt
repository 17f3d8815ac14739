/*
 * Emits sessionVersion, read when the launched coroutine runs, on versionFlow without suspending
 * the caller.
 */
package com.selritec.network

import kotlinx.coroutines.launch

internal fun NetworkManager2.emitVersion() {
    launch {
        versionFlow.emit(sessionVersion)
    }
}
