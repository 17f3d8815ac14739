/*
 * Handles clicks in BulkDownloadDialogFragment, and the kind given at construction picks the
 * action. Kind 0 only dismisses the dialog. Any other kind gathers the checked bucket types,
 * starts syncBulkDownloadList in the repository's coroutine scope, records a bulk-download-finish
 * event, dismisses the dialog and asks the hosting NavHost activity to show collections.
 */
package com.selritec.ui.fragments

import android.view.View
import com.selritec.dataSources.implementation.CollectionRepository
import com.selritec.network.api.TrackingActionTargetType
import com.selritec.network.api.TrackingActionType
import com.selritec.network.api.TrackingNavPage
import app.navigation.NavHost
import kotlinx.coroutines.launch

class DialogClickHandler(
    private val owner: BulkDownloadDialogFragment,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> { // simple dismiss
                // This dismissal tolerates being called after state is saved, unlike the plain
                // dismiss used when applying.
                owner.dismissAllowingStateLoss()
            }
            else -> { // apply selection
                // Bucket types keep row order. If nothing is checked, an empty list is still sent
                // to the sync.
                val selected = owner.bucketRows.filter { it.checkBox.isChecked }.map { it.bucketType }
                val vm = owner.workViewModel
                (vm.collectionRepository as CollectionRepository).let { repo -> repo.launch { repo.syncBulkDownloadList(vm.workId, selected) } }
                owner.logger?.recordActionEvent(
                    TrackingActionType.BULK_DOWNLOAD_FINISH,
                    TrackingActionTargetType.CALL_TO_ACTION_BUTTON,
                    TrackingNavPage.BULK_DOWNLOAD_CREATION,
                    null,
                    null,
                    null,
                    null,
                    null,
                )
                // The sync was only launched, so it may still be running when the dialog closes.
                // requireActivity throws if the activity is gone, and the cast throws if the
                // activity is not a NavHost.
                owner.dismiss()
                (owner.requireActivity() as NavHost).showCollections()
            }
        }
    }

}
