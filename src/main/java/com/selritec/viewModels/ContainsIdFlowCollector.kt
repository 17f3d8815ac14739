/*
 * Turns each emitted set of ids into whether it contains targetId, and passes that Boolean
 * downstream.
 */
package com.selritec.viewModels

import kotlinx.coroutines.flow.FlowCollector

class ContainsIdFlowCollector(private val downstream: FlowCollector<Boolean>, private val targetId: Long):
    FlowCollector<Set<Long>> {
    override suspend fun emit(value: Set<Long>) {
        downstream.emit(value.contains(targetId))
    }
}
