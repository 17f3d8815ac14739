package com.selritec.viewModels

import androidx.paging.I0_2
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.k1_2
import com.selritec.dataSources.localStore.LibraryEntryWork
import app.dispatch2.ActionRunnable
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * Emits into [collector] the paged results of the paging source that [sourceFactory] builds for the query [s].
 */
suspend fun collectSearch(
    collector: FlowCollector<PagingData<LibraryEntryWork>>, s: String,
    sourceFactory: (String) -> PagingSource<Int, LibraryEntryWork>
) {
    val pagingConfiguration = ActionRunnable()
    // Each call of the lambda builds a new paging source for the same query s.
    val wrapper = { sourceFactory(s) }
    // Emits the paging flow taken from field e, with no initial key passed.
    collector.emitAll(
        I0_2(
            k1_2(wrapper, null),
            pagingConfiguration,
            null,
        ).e
    )
}
