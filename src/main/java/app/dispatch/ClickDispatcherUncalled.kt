// Branches of the merged click dispatcher ClickDispatcher (see ClickDispatcher.kt) that nothing in
// this program can reach. Nothing constructs ClickDispatcher with selectors 2 (the feedback kit's chat
// audio and link attachments), 9 (a BulkDownloadFragment collection restore) or 13 (a notification
// row); selectors 3 and 4 are constructed only by the feedback kit's RecordingFab and
// app/gesture/TaskRunner.kt, which name many classes that exist nowhere (PromptScheduler,
// DeferredAction, ChatAudioHolder, LinkAttachment, EventBusProvider, ...). These lines are kept as
// they were; the build never compiles this file (the pom excludes *Uncalled.*).
package app.dispatch

import android.app.Activity
import androidx.fragment.app.u_2
import app.holders.NotificationViewHolder
import navigation.findNavController
import app.share.FileHolder
import app.share.ShareRequest
import app.academia.models.BulkDownloadCollectionModel
import app.academia.models.NotificationModel
import app.navigation.NavHost
import app.capture.RecordingFab
import com.selritec.dataSources.implementation.CollectionRepository
import com.selritec.network.api.NotificationHistoryInfo
import com.selritec.network.api.TrackingActionTargetType
import com.selritec.network.api.TrackingActionType
import com.selritec.ui.fragments.BulkDownloadFragment
import com.selritec.ui.fragments.ResultsFragment
import com.selritec.managers.logging.EventLogger
import com.selritec.viewModels.CollectionViewModel2
import com.instabug.library.util.TimeUtils

class ClickDispatcher {
    override fun onClick(view: View) {
        when (selector) {
import app.chat.model.LinkAttachment
import app.task2.ChatAudioHolder
import app.events.EventBusProvider
import app.prompts.PromptController
import app.prompts.PromptScheduler
import app.tasks.DeferredAction
            2 -> {
                val h = target as ChatAudioHolder
                val url = (payload as LinkAttachment).url
                val fragment = h.fragment
                // Any failure to open the url is only logged, with the url in the message; the
                // user sees no error.
                try {
                    val intent = Intent("android.intent.action.VIEW")
                    intent.data = Uri.parse(url)
                    fragment.startActivity(intent)
                } catch (ex: Exception) {
                    androidx.privacysandbox.ads.adservices.java.internal.a.A(
                        ex,
                        "Unable to view this url $url\nError message: ",
                        "IBG-BR"
                    )
                }
            }
            3 -> {
                val h = target as RecordingFab
                // Clicks while not recording do nothing.
                if (h.isRecording) {
                    com.facebook.appevents.cloudbridge.d_2.m(payload as Activity)
                    val recorder = h.recorder
                    if (recorder != null) {
                        val startedAt = h.timestamp
                        TimeUtils.millisToSeconds(System.currentTimeMillis() - startedAt)
                        // The recording is shared only while the recorder is active; with no
                        // output file the share request carries a null uri.
                        if (recorder.active) {
                            val bus = EventBusProvider.bus()
                            val recording = recorder.output as FileHolder?
                            val file = recording?.file
                            val srcUri = if (file != null) Uri.fromFile(file) else null
                            bus.postEvent(ShareRequest(srcUri, 1))
                            recorder.release()
                        }
                    }
                    // The flag is cleared and the pending hide task removed even when there is no
                    // recorder.
                    h.isRecording = false
                    h.handler.removeCallbacks(h.pendingTask)
                }
            }
            4 -> {
                val controller = target as PromptController
                // prepare() runs before the prompt is read, so the deferred task gets the prepared
                // prompt.
                controller.prepare()
                val prompt = controller.prompt
                val scheduler = PromptScheduler.instance
                val settingsTask = com.instabug.library.settings.b_2(controller, 11, prompt, false)
                val activity = payload as Activity
                scheduler.schedule(u_2.b(DeferredAction(1, activity, settingsTask)))
            }
            9 -> {
                val f = target as BulkDownloadFragment
                val item = payload as BulkDownloadCollectionModel
                val vm = f.viewModelLazy.value as CollectionViewModel2
                val buckets = item.bucketWhitelist
                // Without buckets nothing is restored; the case is only logged.
                if (buckets != null) {
                    val repository = vm.collectionRepository as CollectionRepository
                    val collectionId = item.collectionId
                    repository.launch {
                        // The deleted collection comes back as the bulk download of its source work.
                        repository.syncBulkDownloadList(item.sourceWorkId, buckets)
                    }
                } else {
                    t2_2.o(6, "No buckets when restoring a collection", null)
                }
            }
            13 -> {
                val responder = (target as NotificationViewHolder).clickResponder
                val notification = payload as NotificationModel
                val f = responder.fragment as ResultsFragment
                // The tap is recorded before anything else, even if no navigation follows.
                (f.loggingManager as EventLogger).recordActionEvent(
                    TrackingActionType.CONFIRM,
                    TrackingActionTargetType.TABLE_CELL,
                    TrackingNavPage.NOTIFICATIONS,
                    NotificationHistoryInfo(notification.historyInfo).toJsonObject(),
                    null, null, null, null
                )
                val source = f.viewModel.notificationHistoryRepository
                val notificationId = notification.id
                // Marking as read runs in the source's scope; navigation does not wait for it.
                source.launch {
                    source.markNotificationRead(notificationId)
                }
                // Target priority: the work, then the author, then the root screen. A null
                // isRootLink counts as false.
                val deepLinkWorkId = notification.workId
                if (deepLinkWorkId != null) {
                    f.findNavController().navigate(
                        CompositeAdapter.createWorkNavigation(deepLinkWorkId.toLong(), null)
                    )
                } else {
                    val deepLinkAuthorId = notification.userId
                    if (deepLinkAuthorId != null) {
                        val controller = f.findNavController()
                        val bundle = Bundle()
                        bundle.putParcelable(
                            "NavEntity",
                            NavEntity(TrackingEntityType.USER, deepLinkAuthorId.toInt().toLong())
                        )
                        controller.navigate(
                            NavRequest(UserProfileFragment::class, bundle, TrackingNavPage.USER_PROFILE)
                        )
                    } else if (notification.isRootLink == true) {
                        // If the activity is not a NavHost, nothing happens.
                        val activity = f.activity as? NavHost
                        activity?.showNewsfeed()
                    }
                }
            }
        }
    }
}

// Selector 0 (a detail row's work link) is not constructed either: nothing builds a
// ClickDispatcher with selector 0, and its DetailHolder is built nowhere (its responder type,
// app.util.ClockSource, exists nowhere). Moved verbatim with the imports only it used.
import app.navigation.BackStackManager as StackNavController
import app.navigation2.CompositeAdapter

// onClick: when (selector)
            0 -> {
                val h = payload as DetailHolder
                // A null id does nothing, so the click is ignored.
                val id = target as Long?
                if (id != null) {
                    val responder = h.responder
                    val request = CompositeAdapter.createWorkNavigation(id, null)
                    (responder.controller as StackNavController).navigate(request)
                }
            }
