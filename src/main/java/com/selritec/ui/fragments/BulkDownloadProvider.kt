/*
 * Builds the value that the bulk download fragment requests for each index, reading workId, the
 * collection view model and the factory from that fragment.
 */
package com.selritec.ui.fragments

import com.selritec.network.api.TrackingNavPage
import app.debug.Assertions

// The index selects which value the bulk download fragment asks for
class BulkDownloadProvider(private val fragment: BulkDownloadDialogFragment, private val index: Int) : () -> Any {
    override fun invoke(): Any {
        return when (index) {
            // The dialog tag is derived from the work id, so workId 42 gives
            // "42PdfPackageChooser".
            0 -> ChildDialogLauncher(
                fragment,
                "${fragment.workId}PdfPackageChooser",
                TrackingNavPage.BULK_DOWNLOAD
            )
            1 -> {
                val workId = fragment.workId
                Assertions.assertCondition("WorkId is not set", 4, workId > 0)
                // apply returns the view model itself after its workId is set.
                fragment.collectionViewModel!!.apply { this.workId = workId }
            }
            2 -> fragment.viewModelFactory!!
            else -> fragment.viewModelFactory!!
        }
    }
}
