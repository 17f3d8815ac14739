/*
 * Sends one query to queryFlow, which restarts the paged works results.
 */
package com.selritec.viewModels

class SearchQueryEmitter(
    private val viewModel: SearchViewModel,
    private val query: String){
    suspend fun run(){
        // A state flow drops a value equal to its current one, so repeating the query emits
        // nothing.
        viewModel.queryFlow.emit(query)
    }
}
