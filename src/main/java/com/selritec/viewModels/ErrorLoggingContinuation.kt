package com.selritec.viewModels

import androidx.fragment.app.u_2

/**
 * Logs an error caught from a flow.
 */
suspend fun errorLoggingContinuation(error: Throwable) {
    // The same text is passed as both arguments.
    val message = error.toString()
    u_2.w(message, message)
}
