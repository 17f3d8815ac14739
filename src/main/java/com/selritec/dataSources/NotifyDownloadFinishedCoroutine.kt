/*
 * Tells the user a download finished, but only while the service's library queue is empty. If no
 * toast handler is registered, it builds an intent to SplashActivity that carries the work id and
 * deep-link fields, then posts a system notification on the download channel. Otherwise, each
 * registered MainActivity gets an inflated toast for the work, unless that activity already shows
 * SingleWorkFragment. Each toast shown is recorded as a tracking event.
 */
package com.selritec.dataSources

import android.app.Notification
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.selritec.R
import com.selritec.managers.AppNotificationManager.Channel
import com.selritec.managers.MainActivityAction
import com.selritec.network.api.TrackingActionTargetType
import com.selritec.network.api.TrackingActionType
import com.selritec.network.api.TrackingNavPage
import com.selritec.ui.activities.BulkDownloadToastAction
import com.selritec.ui.activities.MainActivity
import com.selritec.ui.activities.SplashActivity
import com.selritec.ui.fragments.SingleWorkFragment
import com.soldebex.pdf.controls.t2_2
import app.deeplink.CommonFields
import deeplink.WorkDeepLink
import kotlinx.coroutines.CoroutineScope
import androidx.core.app.NotificationManagerCompat
import toasts.BulkDownloadToast

class NotifyDownloadFinishedCoroutine(
    private val service: DownloadService,
    private val request: DownloadRequest
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // While the library queue still holds entries, the coroutine returns without notifying
        // anyone.
        if (service.libraryQueue.isEmpty()) {
            val downloadEventManager = service.downloadEventManager
            val workId: Long = request.workId
            val toastHandlers = downloadEventManager.toastHandlers
            if (toastHandlers.isEmpty()) {
                // Nobody can show a toast, so fall back to a system notification
                val notificationManager = downloadEventManager.notificationManager
                val context: Context = notificationManager.context
                val subject: String = context.getString(R.string.notification_download_finished_title)
                // The link is built only so its optional message id, notification id and sign-in
                // flag can be copied into the extras; its source marks the finish as a local
                // download.
                val link = WorkDeepLink(workId, CommonFields(source = "local_download"))
                val intent = Intent(context, SplashActivity::class.java)
                val bundle = Bundle()
                val googleMessageId = link.googleMessageId
                if (googleMessageId != null) {
                    bundle.putString("google.message_id", googleMessageId)
                }
                val notificationId = link.notificationId
                if (notificationId != null) {
                    // The id is converted to Long and then to its decimal string, so this extra is
                    // stored as a string, not a number.
                    bundle.putString("notification_id", notificationId.toLong().toString())
                }
                bundle.putBoolean("require_sign_in", link.requireSignIn)
                // The work id is stored as a long under work_id, alongside the deep-link fields
                // above.
                bundle.putLong("work_id", workId)
                intent.putExtras(bundle)
                // The title comes from the download-finished string resource; the second argument
                // is passed as null.
                val notification: Notification = notificationManager.buildNotification(
                        subject,
                        null,
                        intent,
                        0,
                        Channel.DOWNLOAD,
                        R.drawable.academia_icon_notification
                )
                // The tag is the channel name and the id is 0, so each later finish notification
                // replaces the previous one instead of stacking.
                NotificationManagerCompat.from(context).notify(Channel.DOWNLOAD.name, 0, notification)
                t2_2.n(
                        "notifyFileDownloadFinished, no toast handler available, posting a notification",
                        null,
                        6
                )
            } else {
                t2_2.n(
                        "notifyFileDownloadFinished, sending to " + toastHandlers.size + " toastHandlers",
                        null,
                        6
                )
                // Several handlers are only logged as unusual; the loop still shows a toast in
                // every activity that qualifies.
                if (toastHandlers.size > 1) {
                    t2_2.o(6, "more than one toastHandler", null)
                }
                for (holder in toastHandlers) {
                    val mainActivity: MainActivity = holder.activity
                    // This is null when the activity has no stack fragment or no current entry;
                    // null never matches, so the toast is shown.
                    val currentEntryName: String? = mainActivity.stackFragment?.currentEntry?.className
                    // The document screen is already open, no toast needed
                    if (SingleWorkFragment::class.qualifiedName == currentEntryName) {
                        continue
                    }
                    val coordinatorLayout: CoordinatorLayout = mainActivity.coordinatorLayout
                    // The view is inflated against the coordinator layout for its layout params
                    // but is not attached; BulkDownloadToast receives it instead.
                    val view: View = LayoutInflater.from(coordinatorLayout.context).inflate(
                            R.layout.browse_to_document_download_toast,
                            coordinatorLayout,
                            false
                    )
                    val contentCallback = com.soldebex.pdf.dialog.a(view, 9)
                    val toast = BulkDownloadToast(coordinatorLayout.context, coordinatorLayout, view, contentCallback)
                    // Both click listeners only dismiss the toast; toast.action is assigned
                    // separately below.
                    view.findViewById<TextView>(R.id.browse_to_document_download_toast_action)!!.setOnClickListener {
                        toast.dismiss()
                    }
                    view.findViewById<View>(R.id.browse_to_document_download_toast_close_frame)!!.setOnClickListener {
                        toast.dismiss()
                    }
                    // The duration, action and hidden callback are all set before show(), so they
                    // are in place when the toast appears.
                    toast.duration = 8000
                    toast.action = BulkDownloadToastAction(mainActivity, workId)
                    toast.onHidden = MainActivityAction(mainActivity, 10)
                    toast.show()
                    (mainActivity.eventRecorder as com.selritec.managers.logging.EventLogger)
                            .recordActionEvent(
                                    TrackingActionType.VIEW,
                                    TrackingActionTargetType.POPUP,
                                    TrackingNavPage.BULK_DOWNLOAD_TOAST,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null
                            )
                }
            }
        }
    }
}
