// Roles of the merged class MultiplexedCallback (see MultiplexedCallback.kt) that nothing in this
// program calls: the listener, callback, consumer and subscriber roles of types 3-14, 25 and their
// supertypes, and the constructors for types 14 and 25. The MultiplexedCallbacks built here are
// the type-20 one of ErrorCodeHelper.getProfileStore (the no-argument constructor), which is handed
// on as a store, the type-23 response converter of PageTile2 and SearchViewModel's type-0 search
// query (onSearchQuery, whose SearchQueryListener is StringCallback), which are in
// MultiplexedCallback.kt; none receives any of these calls; the classes these roles use exist nowhere
// here, so these lines are kept as they were and the build never compiles this file (the pom
// excludes *Uncalled.*).
import analytics.AnalyticsEvent
import analytics.EventKind
import android.net.Uri
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.ActionMenuView
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView
import anr.AnrRecord
import com.google.android.material.appbar.AppBarLayout
import com.instabug.bug.view.reporting.ReportingContainerActivity
import com.instabug.library.networkv2.RequestResponse
import com.soldebex.pdf.PDFDoc
import com.soldebex.pdf.PDFViewCtrl
import com.soldebex.pdf.controls.ColorPickerView
import com.soldebex.pdf.controls.ThumbnailsViewFragment
import com.soldebex.pdf.controls.n2_2
import com.soldebex.pdf.controls.t3_2
import com.soldebex.pdf.tools.ToolManager
import com.soldebex.pdf.viewmodel.RichTextEvent
import com.soldebex.richeditor.AREditText
import common.CountryInfoCallback
import common.SelectableAdapter
import contexts.ContextHolder
import core.CoreLogger
import core.RequestCallbacks
import editor.ToolManagerHost
import functions.ValueConsumer
import listeners.ErrorListener
import locator.ServiceLocator
import logging.ErrorLogger
import media.UriListener
import menu.MenuCallback
import menu.MenuModel
import org.json.JSONException
import org.json.JSONObject
import owners.CallbackOwner
import profiler.SessionProfiler
import reactive.SingleSubscribeAction
import recycler.ItemClickListener
import richtext.RichTextUpdate
import swipe.SwipeDismissCallback
import targets.CallbackTarget
import timeline.ConnectivityState
import timeline.OrientationState
import timeline.SessionTimeline
import timeline.UsageState
import undo.UndoRedoStateListener
import java.util.Objects

class MultiplexedCallback(val target: Any, val type: Int) : RequestCallbacks,
    ErrorListener,
    ValueConsumer,
    ItemClickListener,
    com.soldebex.pdf.controls.a0_2,
    SwipeDismissCallback,
    t3_2,
    UndoRedoStateListener,
    SingleSubscribeAction,
    UriListener,
    OnApplyWindowInsetsListener,
    MenuCallback,
    com.soldebex.pdf.controls.Q,

    /**
     * owner is not kept. Type 25 matches no explicit branch, so every method takes its default
     * path.
     */
    constructor(owner: CallbackOwner, target: CallbackTarget) : this(target, 25)
    /**
     * Type 14 matches no explicit branch and takes each method's default path.
     */
    constructor(layout: FrameLayout) : this(com.soldebex.pdf.widget.d_2(layout), 14)

    /**
     * Type 13 needs a Throwable and a CountryInfoCallback target. Every other type only logs and
     * never calls the target.
     */
    override fun onFailed(obj: Any) {
        when (type) {
            13 -> {
                val error = obj as Throwable
                ErrorLogger.appendAndLog(StringBuilder("resolving the country info got eror: "), error, "IBG-Surveys")
                (target as CountryInfoCallback).onFailed(error)
            }
            else -> {
                com.bumptech.glide.d_2.g("IBG-CR", "Something went wrong while uploading ANR attachments")
            }
        }
    }

    /**
     * Does nothing when the menu view has no callback set.
     */
    override fun onMenuModeChange(menu: MenuModel) {
        val callback = (target as ActionMenuView).z
        callback?.onMenuModeChange(menu)
    }

    override fun subscribe(emitter: io.reactivex.internal.operators.single.c_2) {
        val source = target as com.soldebex.pdf.controls.G1_2
        val doc: PDFDoc? = source.b()
        // source.a() runs before the error is sent, and tryOnError does not throw when the
        // subscriber has already gone.
        if (doc == null) {
            source.a()
            emitter.tryOnError(IllegalStateException("Unable to get a valid PDFDoc. PDFDoc is null."))
            return
        }
        try {
            com.soldebex.pdf.utils.v_2.i(doc)
            emitter.onSuccess(source.d(doc, true))
        } catch (e: Exception) {
            com.soldebex.pdf.utils.f_2.b()
            com.soldebex.pdf.utils.f_2.e(e)
            emitter.tryOnError(e)
        }
    }

    override fun S() {
    }

    override fun a(first: Int, second: Int) {
    }

    /**
     * Types 3, 4, 7 and 9 ignore obj. Every other type needs a Long tick count and a
     * SessionProfiler target.
     */
    override fun accept(obj: Any) {
        when (type) {
            3 -> {
                (target as com.instabug.library.norlavo.x_2).invoke(obj)
            }
            4 -> {
                (target as com.soldebex.pdf.controls.K_2).j.clear()
            }
            7 -> {
                val controls = target as com.soldebex.pdf.controls.K1_2
                controls.Q1(false, true, true)
                controls.l?.d(true)
                controls.m?.d(true)
            }
            9 -> {
                (target as com.soldebex.pdf.utils.g0_2).loadUrl("about:blank")
            }
            else -> {
                val ticks = obj as Long
                val profiler = target as SessionProfiler
                try {
                    val context = ContextHolder.getContext()
                    val timeline = profiler.timeline as SessionTimeline
                    // Device state is sampled only on every 2000th tick; memory and storage on each one
                    if (ticks % 2000L == 0L) {
                        // Each device sample is skipped and logged on its own when there is no
                        // context.
                        if (context != null) {
                            timeline.addBatteryState(
                                androidx.work.y_2.n(context),
                                "Unplugged" != androidx.work.y_2.o(context)
                            )
                        } else {
                            com.bumptech.glide.d_2.g("IBG-Core", "could attach battery state (Null app context)")
                        }
                        if (context != null) {
                            val orientation = androidx.work.y_2.y(context)
                            timeline.addScreenOrientation(OrientationState(orientation))
                        } else {
                            com.bumptech.glide.d_2.g("IBG-Core", "could attach screen orientation (Null app context)")
                        }
                        if (context != null) {
                            timeline.addConnectivityState(ConnectivityState.from(context))
                        } else {
                            com.bumptech.glide.d_2.g("IBG-Core", "could attach network state (Null app context)")
                        }
                    }
                    if (context != null) {
                        timeline.addMemoryUsage(UsageState(androidx.work.y_2.C(context), androidx.work.y_2.A(context)))
                    } else {
                        com.bumptech.glide.d_2.g("IBG-Core", "could attach used memory (Null app context)")
                    }
                    // Storage is sampled without a context, so it is recorded even when context is
                    // null.
                    timeline.addStorageUsage(UsageState(androidx.work.y_2.D()))
                    timeline.trim()
                } catch (e: OutOfMemoryError) {
                    if (!(profiler.lowMemoryReported as Boolean)) {
                        CoreLogger.log(0, "Couldn't capture session profiler. Device is low on memory ", e)
                        profiler.lowMemoryReported = true
                    }
                }
            }
        }
    }


    override fun c(list: ArrayList<*>) {
    }

    override fun onSucceeded(obj: Any) {
        when (type) {
            13 -> {
                val response = obj as RequestResponse
                val callback = target as CountryInfoCallback
                com.bumptech.glide.d_2.f(
                    "IBG-Surveys",
                    "Resolving the country info finished, Response code: " + response.responseCode
                )
                try {
                    // Only 200 counts as success, and a null body is passed on as an empty
                    // JSONObject. A malformed body raises JSONException and is reported as a
                    // failure.
                    if (response.responseCode == 200) {
                        callback.onSucceeded(
                            if (response.responseBody != null) JSONObject(response.responseBody as String) else JSONObject()
                        )
                    } else {
                        callback.onFailed(
                            Throwable("resolving the country info got error with response code:" + response.responseCode)
                        )
                    }
                } catch (e: JSONException) {
                    com.bumptech.glide.d_2.g(
                        "IBG-Surveys",
                        "Resolving the country info  failed, Response code: " + response.responseCode
                    )
                    callback.onFailed(
                        Throwable("resolving the country info got error with response code:" + response.responseCode)
                    )
                }
            }
            else -> {
                com.bumptech.glide.d_2.f("IBG-CR", "Anr attachments uploaded successfully")
                // The ANR state file is deleted only when a context is available, but the synced
                // event is reported in both cases.
                val context = ContextHolder.getContext()
                val anr = target as AnrRecord
                if (context != null) {
                    n2_2.i(context, anr)
                } else {
                    com.bumptech.glide.d_2.g(
                        "IBG-CR",
                        "unable to delete state file for ANR with id: " + anr.id + "due to null context reference"
                    )
                }
                val reporter = ServiceLocator.getEventReporter()
                val event = AnalyticsEvent(EventKind(1), "synced", "sdk")
                reporter.report(event)
            }
        }
    }

    override fun d(
        ctrl: PDFViewCtrl,
        toolbarItem: com.soldebex.pdf.controls.q0_2,
        list: ArrayList<*>,
        first: Boolean,
        second: Boolean,
        third: Boolean
    ) {
    }

    override fun e(keyCode: Int, event: KeyEvent): Boolean {
        return false
    }

    override fun onItemClick(view: RecyclerView, child: View, position: Int) {
        val host = target
        when (type) {
            10 -> {
                val fragment = host as ThumbnailsViewFragment
                // With no p set, a tap picks the page and closes the fragment. Otherwise it
                // toggles that page's check state.
                if (fragment.p == null) {
                    val page = fragment.l.G(position)
                    fragment.l.q = page
                    fragment.S = true
                    com.soldebex.pdf.utils.f_2.b()
                    com.soldebex.pdf.utils.v_2.k0(4)
                    fragment.dismiss()
                } else {
                    val selection = fragment.n
                    selection.setItemChecked(position, !selection.isItemChecked(position))
                    fragment.p.b()
                }
            }
            else -> {
                val adapter = view.adapter as SelectableAdapter
                val current = adapter.selectedPosition
                // The selection moves only when the current one lies inside the item range. The
                // adapter refresh and U() run either way.
                if (current >= 0 && current < adapter.items.size) {
                    adapter.selectedPosition = position
                }
                com.soldebex.pdf.utils.u0_2.L0(adapter)
                (host as com.soldebex.pdf.dialog.g_2).U()
            }
        }
    }

    override fun onDismiss(view: View) {
        (target as com.instabug.featuresrequest.ui.custom.j_2).c(0)
    }

    override fun h(group: ViewGroup, index: Int) {
        (target as ColorPickerView).d(group, index)
    }

    override fun onDragStateChanged(state: Int) {
        val view = (target as com.instabug.featuresrequest.ui.custom.j_2).d
        // State 0 calls l, states 1 and 2 call c, and any other value does nothing.
        if (state != 0) {
            if (state == 1 || state == 2) {
                com.instabug.featuresrequest.ui.custom.m_2.a().c(view)
            }
        } else {
            com.instabug.featuresrequest.ui.custom.m_2.a().l(view)
        }
    }

    override fun isShown(): Boolean {
        return false
    }

    override fun onIoError(error: IOException) {
    }

    override fun onUndoRedoStateChanged(first: Boolean, second: Boolean, third: Boolean, fourth: Boolean) {
        // All four flags are ignored. Nothing happens when the host has no tool manager.
        val manager: ToolManager? = (target as ToolManagerHost).getToolManager()
        if (manager != null) {
            manager.getUndoRedoManger().notifyUndoRedoStateChange()
        }
    }

    override fun onMenuItemSelected(menu: MenuModel, item: MenuItem): Boolean {
        val listener = (target as ActionMenuView).L
        // Returns false when no listener is set.
        return listener != null && listener.onMenuItemClick(item)
    }

    override fun onUriReady(uri: Uri) {
        com.instabug.bug.o_2.e()
        com.instabug.bug.o_2.g(target as ReportingContainerActivity)
    }

    override fun o() {
        (target as com.soldebex.pdf.controls.L1).e1()
    }

    override fun onError(error: Throwable) {
    }

    override fun setOnEditToolbarChangeListener(listener: com.soldebex.pdf.controls.k0_2) {
    }

    override fun setVisibility(visibility: Int) {
    }

    override fun show() {
    }

    fun updateToolbar(editType: AREditText.Type, enabled: Boolean) {
        val channel = (target as com.soldebex.pdf.utils.Q).l
        // No event is sent when l is null.
        if (channel != null) {
            val event = RichTextUpdate(RichTextEvent.Type.UPDATE_TOOLBAR, editType, enabled)
            channel.events.onNext(event)
        }
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val appBar = target as AppBarLayout
        // Insets are kept only when the app bar fits system windows; otherwise null is stored.
        val newInsets: WindowInsetsCompat? = if (appBar.fitsSystemWindows) {
            insets
        } else {
            null
        }
        // Objects.equals also handles null, so equal insets cause no new layout. The original
        // insets are always returned.
        if (!Objects.equals(appBar.h, newInsets)) {
            appBar.h = newInsets
            appBar.setWillNotDraw(!(appBar.y != null && appBar.topInset > 0))
            appBar.requestLayout()
        }
        return insets
    }
