package com.selritec.viewModels

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import com.selritec.dataSources.localStore.LibraryEntryWork
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * Emits into [collector] the paged results of the paging source that [sourceFactory] builds for the query [s].
 */
suspend fun collectSearch(
    collector: FlowCollector<PagingData<LibraryEntryWork>>, s: String,
    sourceFactory: (String) -> PagingSource<Int, LibraryEntryWork>
) {
    // Pages of 30 (the first commit's shrunk name for this config, ActionRunnable(), sets 30).
    val pagingConfiguration = PagingConfig(30)
    // Each call of the lambda builds a new paging source for the same query s.
    val wrapper = { sourceFactory(s) }
    // Emits the pager's flow, with no initial key passed.
    collector.emitAll(
        Pager(
            pagingConfiguration,
            null,
            wrapper,
        ).flow
    )
}
