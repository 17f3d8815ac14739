/*
 * Serves as one callback type for a bulk download dialog, with its behaviour chosen by the flag
 * given at construction. Flag 0 stores the chosen collection and refreshes counts. Flag 1 takes a
 * work lookup result and, on success, binds a WorkCell into the source work group. Flag 2 stores
 * the download counts, and any other flag refreshes the cart. On failure, flags 1 and 2 pass the
 * error text to t2_2.o and leave the dialog state unchanged.
 */
package com.selritec.ui.fragments

import app.feed.ui.WorkCell
import com.selritec.dataSources.DataResult
import com.selritec.dataSources.Failure
import com.selritec.dataSources.Success
import com.selritec.ui.cells.SimpleWorkCell
import com.soldebex.pdf.controls.t2_2
import app.academia.models.BulkDownloadCollectionModel
import app.academia.models.BulkDownloadCountsModel
import app.academia.models.WorkModel

class WorkFragmentCallback(
    val owner: BulkDownloadDialogFragment,
    val flag: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (flag) {
            0 -> {
                owner.selectedCollection = value as BulkDownloadCollectionModel?
                owner.refreshCounts()
            }
            1 -> {
                val result = value as DataResult<*>?
                if (result is Success<*>) {
                    val work = result.value as WorkModel?
                    val cell = WorkCell(
                        owner.sourceWorkGroup,
                        SimpleWorkCell.Layout.PDF_PACKAGE_SOURCE,
                        owner.paperMetadataViewModel,
                        null,
                        owner.viewLifecycleOwner,
                    )
                    cell.bind(work)
                    owner.sourceWorkGroup.addView(cell.root)
                    // The loaded flag is set before refreshSourceWork is called, so that call
                    // already sees the new state.
                    owner.sourceWorkLoaded = true
                    owner.refreshSourceWork()
                } else {
                    t2_2.o(6, "Error getting work " + (result as Failure<WorkModel>).error, null)
                }
            }
            2 -> {
                val result = value as DataResult<*>?
                if (result is Success<*>) {
                    owner.counts = result.value as BulkDownloadCountsModel?
                    owner.countsLoaded = true
                    // This is the same refresh that flag 0 triggers after the collection changes,
                    // so it runs after either input updates.
                    owner.refreshCounts()
                } else {
                    t2_2.o(6, "Error getting buckets " + (result as Failure<BulkDownloadCountsModel>).error, null)
                }
            }
            else -> {
                // The value is only cast and not otherwise used; the cart refresh runs whatever
                // the Boolean holds.
                value as Boolean
                owner.refreshCart()
            }
        }
    }
}
