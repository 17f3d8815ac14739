/*
 * Turns a stream of research interest maps into a stream of booleans, each telling whether that
 * map contains the fixed key.
 */
package com.selritec.dataSources

import kotlinx.coroutines.flow.FlowCollector
import app.academia.models.ResearchInterestModel

internal class ContainsKeyCollector(
    private val delegate: FlowCollector<Boolean>,
    private val key: Int,
) : FlowCollector<Map<Int, ResearchInterestModel>> {
    override suspend fun emit(value: Map<Int, ResearchInterestModel>) {
        delegate.emit(value.containsKey(key))
    }
}
