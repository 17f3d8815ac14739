/*
 * Turns each list of library entries into LibraryEntryModel items and passes them to the
 * downstream collector. Before emitting, it asks the view model's paper metadata source to sync
 * the work ids of all entries and clears the view model's loading flag.
 */
package com.selritec.viewModels

import com.selritec.dataSources.localStore.DBWork
import com.selritec.dataSources.localStore.LibraryEntryWork
import kotlinx.coroutines.flow.FlowCollector
import app.academia.models.LibraryEntryModel
import app.academia.models.WorkModel

class LibraryWorkFlowCollector(
    private val downstream: FlowCollector<List<LibraryEntryModel>>,
    val viewModel: LibraryViewModel2
) : FlowCollector<List<LibraryEntryWork>> {
    override suspend fun emit(value: List<LibraryEntryWork>) {
        val workIds = ArrayList<Long>()
        val entries = ArrayList<LibraryEntryModel>()
        for (entry in value) {
            workIds.add(entry.workId)
            val work: DBWork? = entry.work
            // Entries without a stored work are still counted by id but not emitted
            if (work != null) {
                entries.add(
                    LibraryEntryModel(
                        WorkModel(work),
                        entry.bookmarkId
                    )
                )
            }
        }

        viewModel.paperMetadataSource.launchSync(workIds)

        // The flag is reset on every emission, even an empty one.
        viewModel.loadingState.value = false

        downstream.emit(
            entries
        )
    }
}
