/*
 * Maps each AuthSession to the logged-in user id, emitting null for a null value or any state
 * other than LoggedInState.
 */
package com.selritec.managers

import kotlinx.coroutines.flow.FlowCollector

internal class LoggedInUserIdCollector(
        private val downstream: FlowCollector<Int?>
) : FlowCollector<AuthSession?> {
    override suspend fun emit(value: AuthSession?) {
        downstream.emit((value as? LoggedInState)?.session?.userId)
    }
}
