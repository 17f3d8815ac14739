/*
 * Emits a toMap copy of followedModels, so later edits to the map leave the published value
 * unchanged.
 */
package com.selritec.dataSources

internal suspend fun publishReaderStatesAction(owner: ResearchInterestRepository) {
    owner.followedModelsFlow.emit(owner.followedModels.toMap())
}
