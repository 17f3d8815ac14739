// Roles of the merged class CallbackAdapter (see CallbackAdapter.kt) that nothing in this program can
// reach. The program constructs app.tasks5.CallbackAdapter with modes 14 and 16 (the tab titles of
// TabsFragment and HomeFragment), 27 (UiHelpers' copy of Firebase's component registration, whose
// types exist nowhere) and 23 (the feedback kit's NorlaVoMonitor, which names many classes that exist
// nowhere). Nothing constructs it with the other modes (the library, profile and newsfeed refresh
// actions, the thumbnail page jump, the billing, session, push-token, search and progress callbacks,
// the Firebase task continuations, the search and paper-page tab titles); the types used below (and
// the supertypes EventStoreListener, ObservableOperator, SignalListener, q3_2, SearchListener,
// PageStateListener, ProgressListener, ThrowingRunnable, EventListener.Factory, ConnectionListener)
// exist nowhere here. These lines are kept as they were; the build never compiles this file (the pom
// excludes *Uncalled.*).
package app.tasks5

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.viewModelScope
import com.selritec.managers.PushTokenManager
import com.selritec.managers.SessionEventListener
import com.selritec.managers.implementation.PurchaseExecutor
import com.selritec.managers.implementation.QueryExecutor
import com.selritec.managers.logging.EventLogger
import com.selritec.network.api.TrackingActionTargetType
import com.selritec.network.api.TrackingActionType
import com.selritec.network.api.TrackingNavPage
import com.selritec.ui.fragments.DocumentViewerFragment
import com.selritec.ui.fragments.GenericCallbacks
import com.selritec.ui.fragments.UserProfileFragment
import com.selritec.ui.fragments.LibraryFragment
import com.selritec.ui.fragments.home.NewsfeedFragment
import com.selritec.ui.fragments.paperview.SingleWorkFragment
import com.selritec.ui.fragments.paperview.TabPage
import com.selritec.ui.fragments.PageConfig
import com.selritec.ui.fragments.SearchFragment
import com.selritec.viewModels.SyncLibraryDbCoroutine
import com.android.billingclient.api.Purchase
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.sessions.L_2
import com.google.firebase.sessions.SessionEvents
import com.instabug.bug.BugReporting
import com.instabug.library.screenshot.ScreenshotCaptureService
import com.instabug.library.tracking.FragmentLifeCycleEvent
import com.instabug.library.tracking.c_2
import com.instabug.library.tracking.m_2
import com.soldebex.pdf.controls.q3_2
import com.soldebex.pdf.controls.t2_2
import app.academia.models.ApmConfigHandler
import app.billing.BillingResult
import app.connection.ConnectionListener
import app.diagnostics.BillingDebug
import app.dialogs.BaseDialogFragment
import app.functions.ObservableOperator
import app.sync.WakefulServiceLauncher
import app.newsfeed.WorkCellPayload
import app.overlay.WindowOverlayManager
import app.persistence.EventStore
import app.refresh.PageStateListener
import app.signals.SignalListener
import app.splash.SplashCallback
import app.sync.EventStoreListener
import app.tabs.PageChangeState
import app.tabs.SearchListener
import threading.ThrowingRunnable
import app.transform.ProgressListener
import kotlinx.coroutines.launch
import okhttp3.EventListener
import java.io.IOException

class CallbackAdapter(val owner: Any?, val mode: Int) : EventStoreListener, ObservableOperator,
    override fun bindViewHolder(holder: PageChangeState, position: Int) {
        when (mode) {
    OnSuccessListener<Any?>, OnFailureListener, SignalListener, q3_2, SearchListener,
    PageStateListener, ProgressListener, ThrowingRunnable, EventListener.Factory, ConnectionListener, Continuation<Any?, Any?>
    , OnCompleteListener<Any?> {
    override fun runAction() {
        when (mode) {
            12 -> {
                val fragment = owner as LibraryFragment
                val vm = fragment.getStateViewModel()
                // The sync is launched in viewModelScope, so it is cancelled when that view model
                // is cleared.
                vm.viewModelScope.launch(block = SyncLibraryDbCoroutine(vm, null))
            }
            13 -> {
                val fragment = owner as UserProfileFragment
                fragment.loadWorks(true)
            }
            else -> {
                val fragment = owner as NewsfeedFragment
                val vm = fragment.getFeedViewModel()
                vm.headerViewModel.setLoading(true)
                val panel = fragment.emptyPanel
                panel.visibility = View.GONE
            }
        }
    }

    // Jumps to the chosen thumbnail's page and records the navigation.
    override fun F(pageIndex: Int, flag: Boolean) {
        val fragment = owner as DocumentViewerFragment
        // beforePageJump always runs, but afterPageJump runs only when pdfViewCtrl is non-null.
        // With no view control, nothing jumps and no event is logged.
        fragment.beforePageJump()
        val viewCtrl = fragment.pdfViewCtrl
        if (viewCtrl != null) {
            viewCtrl.A1()
            fragment.jumpToPage(pageIndex, false)
            val playPageClicked = fragment.onPageJump
            if (playPageClicked != null) {
                playPageClicked.invoke()
            }
            val recorder = fragment.eventRecorder
            (recorder as EventLogger).recordActionEvent(
                TrackingActionType.SWP_PAGE_NAVIGATE,
                TrackingActionTargetType.THUMBNAIL_IMAGE,
                TrackingNavPage.SWP_PAPER,
                null, null, null, null, null
            )
            // Focus mode is left only after the jump and the logging have happened.
            if (fragment.isFocusMode) {
                fragment.applyFocusMode(false)
                fragment.pdfViewCtrl!!.r1()
            }
            fragment.afterPageJump()
            return
        }
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        when (mode) {
            6 -> {
                val executor = owner as PurchaseExecutor
                t2_2.n("onPurchaseResult " + BillingDebug.describe(result), null, 6)
                val responseCode = result.responseCode
                // Only a zero response code with a non-null list is scanned per purchase. Any
                // other result resumes the waiting continuation with null.
                if (responseCode == 0 && purchases != null) {
                    for (purchase in purchases) {
                        val state = purchase.purchaseState
                        if (state == 1) {
                            val continuation = executor.continuation
                            if (continuation != null) {
                                continuation.resumeWith(Result.success(purchase))
                            }
                            // Clearing the continuation after the first state-1 purchase means a
                            // later one in the same list finds null and cannot resume it a second
                            // time.
                            executor.continuation = null
                        } else {
                            // Purchases in any state other than 1 are only logged, and the
                            // continuation stays pending.
                            t2_2.n("purchase is in state " + purchase.purchaseState + "}", null, 6)
                        }
                    }
                } else {
                    // The continuation is cleared on this path too, so a later callback cannot
                    // resume it a second time.
                    val cont = executor.continuation
                    if (cont != null) {
                        cont.resumeWith(Result.success(null))
                    }
                    executor.continuation = null
                }
                return
            }
            else -> {
                val executor = owner as QueryExecutor
                t2_2.n("onPurchaseResult " + BillingDebug.describe(result), null, 6)
                val responseCode = result.responseCode
                if (responseCode == 0 && purchases != null) {
                    for (purchase in purchases) {
                        val state = purchase.purchaseState
                        if (state == 1) {

                        } else {
                            t2_2.n("purchase is in state " + purchase.purchaseState + "}", null, 6)
                        }
                    }
                }
                return
            }
        }
    }

    override fun accept(t: Any?) {
        val obj = t
        when (mode) {
            1 -> {
                val manager = owner as WindowOverlayManager
                val event = obj as FragmentLifeCycleEvent?
                val resumed = FragmentLifeCycleEvent.RESUMED
                var dialog: Window? = null
                if (event == resumed) {
                    // Attach to the window of the current dialog fragment while it is shown.
                    val tracker = m_2.i
                    val weakRef = tracker.c
                    var fragment: DialogFragment? = null
                    // The weakly held reference is used while it is alive. Once it is null or
                    // cleared, tracker.c() supplies the value.
                    val ref = if (weakRef != null && weakRef.get() != null) {
                        tracker.c.get()
                    } else {
                        tracker.c()
                    }
                    if (ref is BaseDialogFragment) {
                        fragment = ref as DialogFragment
                    }
                    if (fragment != null) {
                        // The window is taken only from a dialog that is showing and resumed, and
                        // not being removed or detached.
                        if (fragment.dialog != null && fragment.isResumed && !fragment.isRemoving && !fragment.isDetached) {
                            dialog = fragment.dialog?.window
                        }
                        val activity = m_2.i.a()
                        if (activity != null && dialog != null) {
                            // The overlay is released before reattaching, so it is never bound to
                            // two windows.
                            manager.release()
                            manager.attachToWindow(activity, dialog)
                        }
                    }
                } else if (event == FragmentLifeCycleEvent.DETACHED) {
                    // On detach, the overlay is reattached to the activity alone, with no dialog
                    // window.
                    manager.release()
                    val activity = m_2.i.a()
                    if (activity != null) {
                        manager.attachToWindow(activity, null)
                    }
                }
            }
            2 -> {
                val service = owner as ScreenshotCaptureService
                // Passing true also removes the service's notification.
                service.stopForeground(true)
            }
            24 -> {
                (owner as c_2).invoke(obj)
            }
            else -> {
                // obj must be a non-null Boolean and owner a non-empty array; a null obj or an
                // empty array throws here.
                val enabled = obj as Boolean
                val tag = owner as Array<String>
                if (!enabled) {
                    com.bumptech.glide.d_2.g("IBG-Core", tag[0])
                } else {
                    com.bumptech.glide.d_2.f("IBG-Core", tag[0])
                }
            }
        }
    }

    override fun apply(event: Any): Any {
        val ev = event as L_2
        // The event is encoded to a string, then returned as its UTF-8 bytes.
        val encoded = SessionEvents.SESSION_EVENT_ENCODER.encode(ev)
        Log.d("EventGDTLogger", "Session Event Type: ${ev.a.name}")
        return encoded.toByteArray(Charsets.UTF_8)
    }
            15 -> {
                val fragment = owner as SearchFragment
                val config = fragment.pageConfigs[position] as PageConfig
                // Search pages bind their own tab through the config's onBind.
                config.onBind.invoke(holder)
            }
            else -> {
                val fragment = owner as SingleWorkFragment
                val adapter = fragment.tabAdapter
                val page = adapter.tabs[position] as TabPage
                holder.setTitleRes(page.titleRes)
            }

    override fun call(): Any? {
        val item = owner as WorkInitializer
        val eventStore = item.store as EventStore
        // Every stored payload is read inside one transaction and then started at attempt 1.
        // DeferredBundleOp.call later reschedules a payload with position + 1.
        val contexts = eventStore.runInTransaction(GenericCallbacks(15)) as Iterable<WorkCellPayload>
        contexts.forEach{
            item.scheduler.schedule(it, 1, false)
        }
        return null
    }

    override fun f(p: ApmConfigHandler): Any? {
        // The handler argument is ignored; owner is returned unchanged.
        return owner
    }

    override fun onComplete(task: Task<Any?>) {
        // This runs whether the task succeeded or failed, so the intent is always completed.
        WakefulServiceLauncher.completeWakefulIntent(owner as Intent)
    }

    override fun onFailure(e: Exception) {
        val manager = owner as PushTokenManager
        t2_2.f("Error deleting firebase token", e)
        // Token deletion is finished on the failure path as well, after the error is logged.
        manager.finishTokenDeletion()
    }

    override fun onSuccess(result: Any?) {
        val res = result
        when(mode) {
            3, 4 -> {
                val listener = owner as SessionEventListener
                listener.invoke(res)
            }
            else -> {
                val block = owner as SplashCallback
                block.invoke(res)
            }
        }
    }

    override fun run() {
        val info = owner as IntArray
        BugReporting.d(info)
    }

    override fun then(task: Task<Any?>): Any? {
        // getResult rethrows an IOException from the task as-is. A null bundle is reported as
        // SERVICE_NOT_AVAILABLE.
        val result = task.getResult(IOException::class.java) as Bundle?
        if (result == null) {
            throw IOException("SERVICE_NOT_AVAILABLE")
        }
        var token = result.getString("registration_id")
        // The token is registration_id, or else unregistered. Only when both are missing is the
        // error key examined.
        if (token == null && (result.getString("unregistered").also { token = it }) == null) {
            val err = result.getString("error")
            // The error "RST" is mapped to INSTANCE_ID_RESET. Any other error string becomes the
            // exception message.
            if ("RST" == err) {
                throw IOException("INSTANCE_ID_RESET")
            }
            if (err != null) {
                throw IOException(err)
            }
            // A bundle with no token and no error is logged with a stack trace before it fails as
            // SERVICE_NOT_AVAILABLE.
            Log.w("FirebaseMessaging", "Unexpected response: $result", Throwable())
            throw IOException("SERVICE_NOT_AVAILABLE")
        }
        return token
    }
        }
    }
}
