/*
 * Adapts a SessionEvent collector into a Boolean one, forwarding each event as true when it is a
 * ResultStart and false otherwise.
 */
package com.selritec.viewModels

import com.selritec.managers.ResultStart
import com.selritec.managers.SessionEvent
import kotlinx.coroutines.flow.FlowCollector

internal class LoggedInCollector(private val upstream: FlowCollector<Boolean>) :
    FlowCollector<SessionEvent> {
    override suspend fun emit(value: SessionEvent) {
        val isResultStart = value is ResultStart
        upstream.emit(isResultStart)
    }
}
