// Holds, verbatim, the branches of the merged flow collector y_2 (CaseCollector.kt) that nothing in
// this program reaches: the collectors the app builds use kinds 8 (LibraryFragment's empty panel, via
// EmptyPanelCollector), 9 (LibraryFragment's refresh state, via RefreshStateCollector) and 13
// (InfoLinksDialog). Kind 0 is used only by CollectDataSuspendLambda.kt (a stay-out file), kind 7 only
// by SuggestionFlowCollector, which nothing constructs (AnnotationDocumentFragment collects its own
// state); nothing builds the others. Their types (Q, S_2, x0_2/r2_2/u2_2, SessionState,
// ReloadableDataSource, StatusDataSource, AnnotationsFragment, FdfLoadState, Cd.*, SaveState,
// SummaryListAdapter, com.google.firebase.sessions.*, kotlinx.coroutines.flow.internal.c_2, ...) or
// members exist nowhere here. These lines are kept as they were; the build never compiles this file
// (the pom excludes *Uncalled.*).
package androidx.datastore.core

import android.net.Uri
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveDataScope
import androidx.paging.r2_2
import androidx.paging.u2_2
import androidx.paging.x0_2
import com.selritec.dataSources.DocumentFailed
import com.selritec.dataSources.DocumentFinished
import com.selritec.dataSources.DocumentLoadState
import com.selritec.dataSources.DocumentNotPresent
import com.selritec.dataSources.DocumentProgress
import com.selritec.dataSources.DocumentRequested
import com.selritec.dataSources.ReloadableDataSource
import com.selritec.dataSources.StatusDataSource
import com.selritec.dataSources.localStore.LocalDocument
import com.selritec.managers.ResultFailure
import com.selritec.managers.ResultStart
import com.selritec.managers.ResultSuccess
import com.selritec.managers.SessionActive
import com.selritec.managers.SessionEvent
import com.selritec.managers.SessionState
import com.selritec.managers.SessionUpdated
import com.selritec.managers.logging.TrackingEventRecorder
import com.selritec.network.NetworkManager2
import com.selritec.network.SessionInterceptor
import com.selritec.network.SessionVersion
import com.selritec.network.api.MobileUIEventDisplayType
import com.selritec.network.api.MobileUIEventType
import com.selritec.network.api.SessionLoginMethod
import com.selritec.network.api.TrackingActionTargetType
import com.selritec.network.api.TrackingActionType
import com.selritec.network.api.TrackingNavPage
import com.selritec.network.api.WorkSaveInfo
import com.selritec.ui.adapters.SummaryListAdapter
import com.selritec.ui.fragments.AnnotationsFragment
import com.selritec.ui.fragments.paperview.DocumentHostFragment2
import com.selritec.ui.fragments.paperview.DocumentTabFragment
import com.selritec.ui.fragments.paperview.WorkDocumentFragment
import com.selritec.viewModels.AnnotationStatePage
import com.selritec.viewModels.FdfLoadState
import com.selritec.viewModels.FdfLoaded
import com.selritec.viewModels.LocalDocumentSource
import com.selritec.viewModels.SaveState
import com.selritec.viewModels.SaveStateDone
import com.selritec.viewModels.SaveStateIdle
import com.selritec.viewModels.SaveStateSaving
import com.selritec.viewModels.SearchViewModel
import com.selritec.viewModels.WorkModelViewModel
import com.soldebex.pdf.PDFViewCtrl
import com.soldebex.pdf.controls.g2_2
import events.UiEventLogging
import logs.DebugLog
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

class y_2(@JvmField val c: Any?, @JvmField val b: Int) : FlowCollector<Any?> {
  override suspend fun emit(value: Any?) {
    val target = c
    when (b) {
      0 -> {
        value as Unit
        target as Q
        // f(true) runs only while h.g() is not an S_2; otherwise the element is ignored.
        if (target.h.g() !is S_2) target.f(true)
      }
      1 -> {
        target as LiveDataScope<Any?>
        target.emit(value)
      }
      2 -> {
        value as x0_2
        // Both casts must succeed; the target is used as u2_2 to pass the element to b.i.
        target as r2_2
        (target as u2_2).b.i(value)
      }
      3 -> {
        value as Unit
        target as kotlinx.coroutines.channels.k
        target.h(value)
      }
      4 -> {
        value as SessionState
        if ((value is SessionUpdated || value is SessionActive)) {
          target as ReloadableDataSource
          // keepOnNextLoad suppresses clearing for one load only; it is reset right after, so the
          // next session change clears again.
          val forceClear = !target.keepOnNextLoad
          DebugLog.log(target.logTag(), "requestLoad forceClear: $forceClear")
          target.requestLoad(forceClear)
          target.keepOnNextLoad = false
        }
      }
      5 -> {
        value as Boolean
        target as StatusDataSource
        target.statusFlow.value = value
      }
      6 -> {
        value as SessionState
        val isLoggedIn = value is SessionActive
        target as NetworkManager2
        if (isLoggedIn) {
          val session = (value as SessionActive).session
          // The version is incremented before it is logged, so the log shows the new value. The
          // launched refresh reads sessionVersion when it runs, not when it is launched.
          t2_2.n("setSession ${++target.sessionVersion}", null, 6)
          target.launch {
            target.userCache.refresh(target.sessionVersion)
          }
          // This must run before currentUserId is updated below; the user cache is cleared
          // synchronously, while onUserChanged is only launched.
          if (session.getUserId() != target.currentUserId) {
            target.userCache.clear()
            target.launch {
              target.sessionInterceptor.onUserChanged(session.getUserId())
            }
          }
          target.currentUserId = session.getUserId()

          // The version is read once into d so the log and the SessionVersion handed to the
          // interceptor agree.
          val d = target.sessionVersion
          val sessionData = target.sessionInterceptor
          t2_2.n("setSession version $d", null, 6)
          sessionData.session = session
          sessionData.version = SessionVersion(d)
          sessionData.cookies = SessionInterceptor.parseCookies(session.getCookies())
          // update() is called only after session, version and cookies have all been set.
          sessionData.update()
        } else {
          // With the id reset, the next active session is compared against null in the user-change
          // check.
          target.currentUserId = null
          target.clearSession()
        }
      }
      7 -> {
        value as FdfLoadState
        if (value is FdfLoaded) {
          target as AnnotationsFragment
          DebugLog.log(target.logTag(), "fdf loaded")
          target.applyAnnotations(value.fdf)
        }
      }
      10 -> {
        value as SessionEvent
        // Only ResultFailure makes the view visible; no branch here hides it again.
        if (value is ResultFailure) {
          target as TextView
          target.setVisibility(View.VISIBLE)
        }
      }
      11 -> {
        value as SaveState
        target as WorkDocumentFragment
        DebugLog.log(target.logTag(), "handleViewState $value")
        when (value) {
          is AnnotationStatePage -> {
            // A null progress means the size is unknown, so the panel spins instead of showing a
            // percentage.
            val progress: Int? = value.progress
            if (progress == null) {
              target.loadingPanel.setIndeterminate(true)
            } else {
              target.loadingPanel.setIndeterminate(false)
              target.loadingPanel.setProgress(progress)
            }
            target.animatePanels(target.loadingPanel)
          }
          is LocalDocumentSource -> {
            val path: String = value.path
            DebugLog.log(target.logTag(), "showDocument $path")
            // The tag matches the one used when the host fragment is added, so a repeated
            // LocalDocumentSource state does not add a second document host.
            if (target.childFragmentManager.findFragmentByTag("swp_document_host") != null) {
              DebugLog.log(target.logTag(), "DocumentHostFragment already exists $path")
            } else {
              val context = target.requireContext()
              val uri: Uri = Uri.fromFile(File(path))
              val toolManagerBuilder =
                  Cd.d_2(context)
              toolManagerBuilder.D = ContextCompat.getColor(context, R.color.swp_background)
              toolManagerBuilder.x = context.getResources().getDimensionPixelSize(R.dimen.swp_page_buffer_size)
              toolManagerBuilder.g = PDFViewCtrl.PageViewMode.FIT_WIDTH
              toolManagerBuilder.i = PDFViewCtrl.PageViewMode.FIT_WIDTH
              toolManagerBuilder.j = false

              // The fields are first given defaults; the assignments further down overwrite some
              // of them, and the later value wins, e.g. w is set true here and false below.
              val builder =
                  Cd.j_2()
              builder.b = true
              builder.c = true
              builder.d = true
              builder.e = true
              builder.f = true
              builder.h = true
              builder.i = true
              builder.j = true
              builder.k = true
              builder.l = true
              builder.n = true
              builder.o = true
              builder.p = true
              builder.q = true
              builder.r = true
              builder.v = true
              builder.w = true
              builder.x = true
              builder.y = true
              builder.z = true
              builder.D = true
              builder.E = true
              builder.H = true
              builder.I = false
              builder.L = false
              builder.P = 0
              builder.V = true
              builder.W = true
              builder.X = true
              builder.Z = 0
              builder.a0 = true
              builder.b0 = true
              builder.c0 = true
              builder.d0 = true
              builder.e0 = 0
              builder.f0 = true
              builder.g0 = true
              builder.h0 = true
              builder.i0 = true
              builder.j0 = true
              builder.k0 = true
              builder.l0 = true
              builder.m0 = true
              builder.r0 = true
              builder.s0 = 2
              builder.t0 = true
              builder.u0 = ArrayList()
              builder.w0 = true
              builder.x0 = true
              builder.z0 = null
              builder.C0 = false
              builder.D0 = true
              builder.E0 = true
              builder.G0 = true
              builder.H0 = true
              builder.J0 = true
              builder.K0 = true
              builder.L0 = true
              builder.M0 = true
              builder.N0 = true
              builder.M = toolManagerBuilder
              builder.A0 = false
              builder.B0 = false
              builder.z0 = re.v_2.a_3.b

              // These overrides decide the final settings of the builder.
              builder.w = false
              builder.W = false
              builder.o = false
              builder.r = false
              builder.v = false
              builder.x = false
              builder.y = false
              builder.r0 = false
              builder.p = false
              builder.k = false
              builder.q = true
              builder.m0 = false
              builder.b = false
              builder.c = false
              builder.x0 = false
              builder.E = false
              builder.l = false
              builder.H = false
              builder.z = false
              builder.w0 = false
              builder.e = true
              builder.n = true
              builder.f = true
              builder.d = true
              if (builder.o0) {
                builder.r0 = false
                builder.L = false
              }

              val f2 =
                  Cd.i_2()
              f2.c = uri
              f2.d = null
              f2.m = DocumentHostFragment2::class.java
              f2.l = DocumentTabFragment::class.java
              f2.j = intArrayOf(R.menu.swp_menu_pdf_view_ctrl)
              f2.h = 0
              f2.g = builder
              f2.i = 2132017152

              // m was set just above, so the g2_2 fallback applies only if m is null.
              val hostClass = f2.m
              val child: g2_2 =
                  Fragment.instantiate(context, (hostClass ?: g2_2::class.java).name, f2.b(context)) as g2_2
              // The cast requires that the instantiated class is DocumentHostFragment2, which f2.m
              // sets.
              val hostFragment = child as DocumentHostFragment2
              val fragmentManager = target.childFragmentManager
              val transaction = androidx.fragment.app.a(fragmentManager)
              transaction.f(2131363860, hostFragment, "swp_document_host")
              transaction.i(false)
              // The container is shown after the transaction that adds the host fragment.
              target.animatePanels(target.documentContainer)
            }
          }
          is SaveStateSaving -> {
            DebugLog.log(target.logTag(), "showOffline")
            target.animatePanels(target.offlinePanel)
            UiEventLogging.recordUiEvent(target.eventRecorder, MobileUIEventType.NETWORK_ERROR,
                TrackingNavPage.SWP_PAPER, MobileUIEventDisplayType.PAGE)
          }
          is SaveStateIdle -> {
            DebugLog.log(target.logTag(), "showNoAttachment")
            val authorName: String? =
                target.documentViewModel.workModelState.value
                    ?.firstAuthor()
                    ?.getEncodedDisplayName()

            // With a known first author the title names them; otherwise a generic text is used.
            val title: String =
                if (authorName != null) {
                  target.getString(R.string.swp_attachment_not_available_single_author_v1, authorName)
                } else {
                  target.getString(R.string.swp_attachment_not_available_v01)
                }
            target.noAttachmentPanel.setTitle(title)
            target.animatePanels(target.noAttachmentPanel)
            UiEventLogging.recordUiEvent(target.eventRecorder, MobileUIEventType.DOCUMENT_NO_ATTACHMENT,
                TrackingNavPage.SWP_PAPER, MobileUIEventDisplayType.PAGE)
          }
          is SaveStateDone -> {
            DebugLog.log(target.logTag(), "showOtherError")
            target.animatePanels(target.renderErrorPanel)
            UiEventLogging.recordUiEvent(target.eventRecorder, MobileUIEventType.DOCUMENT_CANNOT_BE_DISPLAYED,
                TrackingNavPage.SWP_PAPER, MobileUIEventDisplayType.PAGE)
          }
        }
      }
      12 -> {
        value as List<Nothing>
        target as SummaryListAdapter
        target.summaries = value
        target.notifyDataSetChanged()
      }
      14 -> {
        value as SessionEvent
        target as SearchViewModel
        // Google sign-out happens only for a ResultFailure whose login method is GOOGLE; the event
        // is still forwarded below in every case.
        if (value !is ResultStart && value !is ResultSuccess) {
          if (value is ResultFailure) {
            if (value.loginMethod == SessionLoginMethod.GOOGLE) {
              target.signOutOfGoogle()
            }
          }
        }
        target.eventFlowSource.emit(value)
      }
      15 -> {
        value as DocumentLoadState
        target as WorkModelViewModel
        when (value) {
          is DocumentNotPresent -> {
            val attachmentId = target.lastAttachmentId
            t2_2.n("onDocumentNotPresent $value, attachment $attachmentId", null, 6)
            // Like DocumentRequested, this sets a null-progress page, which shows the loading
            // panel as indeterminate.
            target.documentStateMutable.value = AnnotationStatePage(null)
          }
          is DocumentRequested -> {
            val attachmentID = target.lastAttachmentId
            t2_2.n("onDocumentRequested $value, attachment $attachmentID", null, 6)
            target.documentStateMutable.value = AnnotationStatePage(null)
            // The elapsedRealtime start time is stored so DocumentFinished can compute the load
            // duration; this clock does not move with wall-clock changes.
            target.lastWorkId = SystemClock.elapsedRealtime()
          }
          is DocumentProgress -> {
            // A zero total would divide by zero, so the progress is null (indeterminate). Example:
            // 512 of 2048 bytes gives 512 * 100 / 2048 = 25. The product is computed before the
            // Int conversion.
            val percentage: Int? =
                if (value.totalBytes == 0L) {
                  null
                } else {
                  (value.bytesRead * 100 / value.totalBytes).toInt()
                }

            target.documentStateMutable.value = AnnotationStatePage(percentage)
          }
          is DocumentFinished -> {
            val attachmentId = target.lastAttachmentId
            t2_2.n("onDocumentFinished $value, attachment $attachmentId", null, 6)
            // The finished document becomes a LocalDocumentSource, which makes the fragment add
            // the document host.
            target.documentStateMutable.value = LocalDocumentSource(value.path, value.fileName, value.storageType)

            // Stays null when no start time was recorded, and is then passed on as null.
            val timeToLoadMillis = target.lastWorkId?.let { lastWorkId ->
              SystemClock.elapsedRealtime() - lastWorkId
            }
            val workId = target.workId
            val jsonObject = WorkSaveInfo(workId, value.downloadSize, timeToLoadMillis)
            val actionTypeId = TrackingActionType.PAGE_LOAD_COMPLETION
            val targetTypeId = TrackingActionTargetType.APP_EVENT
            val navPageId = TrackingNavPage.OTHER

            (target.eventRecorder as TrackingEventRecorder).recordAction(
                actionTypeId, targetTypeId, navPageId, jsonObject.toJsonObject(), null, null, null, null)
          }
          is DocumentFailed -> {
            val attachmentId = target.lastAttachmentId
            t2_2.n("onDocumentFailed $value, attachment $attachmentId", null, 6)
            // NETWORK maps to SaveStateSaving, which shows the offline panel; every other error
            // maps to SaveStateDone, which shows the render error panel.
            when (value.error) {
              LocalDocument.Error.NETWORK -> {
                target.documentStateMutable.value = SaveStateSaving
              }
              LocalDocument.Error.CANCELLED, LocalDocument.Error.RESPONSE, LocalDocument.Error.OTHER -> {
                target.documentStateMutable.value = SaveStateDone
              }
            }
          }
        }
      }
      16 -> {
        value as com.google.firebase.sessions.v_2
        target as com.google.firebase.sessions.I_2
        // Only the latest element is kept in c; earlier ones are overwritten.
        target.c.set(value)
      }
      else -> {
        target as Ref.ObjectRef<Any?>
        // element must start as the c_2.b marker; a second element finds it already replaced and
        // fails.
        if (target.element !== kotlinx.coroutines.flow.internal.c_2.b) {
          throw IllegalArgumentException("Flow has more than one element")
        }
        target.element = value
      }
    }
  }
}
