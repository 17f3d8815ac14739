package com.selritec.managers

import kotlinx.coroutines.flow.StateFlow

/**
 * The signed-in state: the current session state, the signed-in user's id, and invalidation of
 * the session's token.
 */
interface SessionObserver {
    val loginState: StateFlow<AuthSession?>

    fun getUserId(): Int?

    fun invalidateSession()
}
