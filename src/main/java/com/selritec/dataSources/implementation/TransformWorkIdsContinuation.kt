/*
 * Collects a flow of library entry lists, forwarding each list's non-deleted work ids downstream
 * as one set.
 */
package com.selritec.dataSources.implementation

import com.selritec.dataSources.localStore.LibraryEntryWork
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun Flow<List<LibraryEntryWork>>.transformWorkIds(downstream: FlowCollector<Set<Long>>) {
    collect(FilterDeletedWorkIdsCollector(downstream))
}
