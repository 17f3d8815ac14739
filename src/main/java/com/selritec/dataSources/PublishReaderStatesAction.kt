package com.selritec.dataSources

import kotlinx.coroutines.flow.MutableStateFlow
import app.academia.models.ResearchInterestModel

/**
 * Publishes a copy, so subscribers never hold the mutable map.
 */
@Suppress("UNCHECKED_CAST")
internal suspend fun publishReaderStatesAction(owner: ResearchInterestRepository) {
    (owner.stateFlowLazy.value as MutableStateFlow<Map<Int, ResearchInterestModel>>).emit(owner.followedModels.value.toMap())
}
