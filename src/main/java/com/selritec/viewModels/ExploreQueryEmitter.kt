/*
 * Sends one query to topicQueryFlow, which restarts the paged topic results.
 */
package com.selritec.viewModels

class ExploreQueryEmitter(
    private val viewModel: SearchViewModel,
    private val query: String
) {
    suspend fun run() {
        viewModel.topicQueryFlow.emit(query)
    }
}
