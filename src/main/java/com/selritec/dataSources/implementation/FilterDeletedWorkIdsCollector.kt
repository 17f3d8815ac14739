package com.selritec.dataSources.implementation

import com.selritec.dataSources.localStore.LibraryEntry
import com.selritec.dataSources.localStore.LibraryEntryWork
import kotlinx.coroutines.flow.FlowCollector

/**
 * Filters out entries with a `DELETED` sync state and emits a [Set] of the remaining work ids.
 */
internal class FilterDeletedWorkIdsCollector(
    val downstream: FlowCollector<Set<Long>>
) : FlowCollector<List<LibraryEntryWork>> {

    override suspend fun emit(libraryEntryWorks: List<LibraryEntryWork>) {
        // Library entry works flagged as deleted should be filtered out
        val includedEntries =
            libraryEntryWorks.filter { it.syncState != LibraryEntry.SyncState.DELETED }

        // The set drops duplicate ids and list order; an empty or all-deleted list emits an empty
        // set.
        val includedWorkIds = includedEntries.map { it.workId }.toHashSet()
        downstream.emit(includedWorkIds)
    }
}
