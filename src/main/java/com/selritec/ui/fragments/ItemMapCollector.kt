/*
 * Turns each emitted list of ExploreTopic into a map keyed by researchId, with each label resolved
 * from its string resource through the fragment's context, and forwards that map to the upstream
 * collector.
 */
package com.selritec.ui.fragments

import app.academia.models.ResearchInterestModel
import com.selritec.dataSources.ExploreTopic
import kotlinx.coroutines.flow.FlowCollector

// Intermediate class to build the map for the mapping from id to researchInterest
class ItemMapCollector(private val upstream: FlowCollector<Map<Int, ResearchInterestModel>>,
                       private val fragment: SearchTopicsDialogFragment)
    : FlowCollector<List<ExploreTopic>> {
    override suspend fun emit(value: List<ExploreTopic>) {
        // associate keeps the last topic when two share a researchId.
        val map = value.associate { topic ->
            val id = topic.researchId
            // requireContext throws if the fragment is detached, so lists must only be emitted
            // while it is attached.
            val label = fragment.requireContext().getString(topic.titleResId)
            val exploreTopic = ResearchInterestModel(topic.researchId, label)
            id to exploreTopic
        }
        return upstream.emit(map)
    }
}
