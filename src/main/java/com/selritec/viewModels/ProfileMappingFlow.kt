/*
 * Emits each UserData downstream as a pair of its model and its error, so collectors receive both
 * together.
 */
package com.selritec.viewModels

import com.selritec.dataSources.user.UserData
import kotlinx.coroutines.flow.FlowCollector

class ProfileMappingFlow(
    private val source: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val userState = value as UserData
        val pair = Pair(userState.model, userState.error)
        source.emit(pair)
    }
}
