/*
 * Handles clicks on a work cell's action controls according to the kind set at construction,
 * reading the owner's current work and clickResponder at click time. Kind 0 fetches the first
 * attachment's document, adds the work to the library, records a SAVE event and may show a
 * save-to-library popup. Kind 3 does the same without the library add and the popup. Kinds 1 and 4
 * hand off to the owner's bulk-download handler, kind 2 asks for confirmation in a dialog, kind 5
 * opens the first author's profile, and every other kind opens the single-work page.
 */
package app.feed.ui

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.provider.ServiceProvider
import androidx.fragment.app.u_2
import app.dialogs.DialogClickListener
import app.dialogs.DialogClickListener2
import com.selritec.managers.PresentationPoint
import com.selritec.managers.logging.EventLogger
import com.selritec.network.api.TrackingActionTargetType
import com.selritec.network.api.TrackingActionType
import com.soldebex.pdf.controls.t2_2

class WorkActionListener(val owner: WorkCellViewHolder, val kind: Int) : View.OnClickListener {
    override fun onClick(item: View?) {
        when (kind) {
            0 -> {
                val work = owner.work
                if (work != null) {
                    val listener = owner.clickResponder
                    var logMessage = listener.navPage.toString() + ": Request bookmark "
                    val workId = work.workId
                    logMessage = logMessage + workId
                    // The log line reads, for example, "<navPage>: Request bookmark 42" for workId
                    // 42.
                    t2_2.n(logMessage, null, 6)
                    val attachmentId = work.firstAttachmentId()
                    // With no attachment the fetch is skipped and a warning is logged, but the
                    // library add, tracking and popup below still run.
                    if (attachmentId != null) {
                        val id = attachmentId.toLong()
                        listener.workStateViewModel.documentStore.getDocumentContent(id, work, false)
                    } else {
                        val warning = "no attachment for workId $workId"
                        u_2.w(warning, warning)
                    }
                    listener.libraryViewModel.addWorkAsync(workId)
                    // The cast throws if eventRecorder is not an EventLogger.
                    val logger = listener.eventRecorder as EventLogger
                    logger.recordActionEvent(TrackingActionType.SAVE, TrackingActionTargetType.WORK_CELL, listener.navPage, null, null, null, null, null)
                    val popupType = PresentationPoint.SAVE_TO_LIBRARY
                    val popupFragmentManager = listener.fragment.childFragmentManager
                    // The popup goes through the fragment's child fragment manager, so it is
                    // attached to that fragment.
                    ServiceProvider.showPopupIfEligible(listener.popupManager, popupType, popupFragmentManager, null, 8)
                }
            }

            1 -> {
                owner.onBulkDownloadClick()
            }

            // Builds a cancelable confirmation dialog; only the positive button's listener
            // receives the owner.
            2 -> {
                val context = owner.itemView.context
                val bulkDownloadBuilder = AlertDialog.Builder(context)
                bulkDownloadBuilder.setTitle(2131952065)
                bulkDownloadBuilder.setMessage(2131952064)
                bulkDownloadBuilder.setCancelable(true)
                bulkDownloadBuilder.setNegativeButton(2131951802, DialogClickListener2(8))
                bulkDownloadBuilder.setPositiveButton(2131951870, DialogClickListener(owner, 8))
                bulkDownloadBuilder.show()
            }

            // Same as kind 0 but without the library add and the popup; it still records a SAVE
            // action on the work cell.
            3 -> {
                val work = owner.work
                if (work != null) {
                    val listener = owner.clickResponder
                    var logMessage = listener.navPage.toString() + ": Request download "
                    val workId = work.workId
                    logMessage = logMessage + workId
                    t2_2.n(logMessage, null, 6)
                    val attachmentId = work.firstAttachmentId()
                    if (attachmentId != null) {
                        val id = attachmentId.toLong()
                        listener.workStateViewModel.documentStore.getDocumentContent(id, work, false)
                    } else {
                        val warning = "no attachment for workId $workId"
                        u_2.w(warning, warning)
                    }
                    val logger = listener.eventRecorder as EventLogger
                    logger.recordActionEvent(TrackingActionType.SAVE, TrackingActionTargetType.WORK_CELL, listener.navPage, null, null, null, null, null)
                }
            }



            // Kind 4 calls the same handler as kind 1.
            4 -> {
                owner.onBulkDownloadClick()
            }

            // Nothing happens when there is no work, no author list, an empty list, or a first
            // author without an id.
            5 -> {
                val work = owner.work
                if (work != null && work.authors != null) {
                    val ref = work.authors?.getOrNull(0)
                    if (ref != null) {
                        val id = ref.id
                        if (id != null) {
                            val userId = id.toInt()
                            owner.clickResponder.openUserProfile(userId)
                        }
                    }
                }
            }

            6 -> {
                val work = owner.work
                if (work != null) {
                    owner.clickResponder.pushSingleWork(work.workId)
                }
            }

            // Kinds 6 and 7, and every other kind, all push the same single-work page for the
            // current work.
            7 -> {
                val work = owner.work
                if (work != null) {
                    owner.clickResponder.pushSingleWork(work.workId)
                }
            }

            else -> {
                val work = owner.work
                if (work != null) {
                    owner.clickResponder.pushSingleWork(work.workId)
                }
            }
        }
    }
}
