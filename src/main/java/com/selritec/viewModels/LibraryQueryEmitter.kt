/*
 * Sends one query to jobQueryFlow, which feeds job results, people and suggestions.
 */
package com.selritec.viewModels

class LibraryQueryEmitter(
    private val viewModel: SearchViewModel,
    private val query: String
) {
    suspend fun run() {
        viewModel.jobQueryFlow.emit(query)
    }
}
