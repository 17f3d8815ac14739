// Roles of the merged class MultiCallback (see MultiCallback.kt) that nothing in this program calls:
// every callback role and interface but the profile adapter's follow toggle (kind 1, built by
// ProfileContentAdapter and called through UserCardHolder) and the search field's query (kind 3,
// SearchViewModel's suggestionsCallback, whose QueryListener is StringCallback), and the constructors of kinds 19 and
// 27, which nothing calls. The classes these roles use exist nowhere here, so these lines are kept
// as they were and the build never compiles this file (the pom excludes *Uncalled.*).
import android.content.Context
import android.os.AsyncTask
import android.os.Build
import android.view.View
import android.widget.TextView
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.X_2
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.N_2
import androidx.recyclerview.widget.RecyclerView
import com.selritec.ui.fragments.ShowSummaryJob
import com.selritec.ui.fragments.SummaryPagerFragment
import com.selritec.ui.responders.SummaryResponder
import com.google.android.gms.common.util.DefaultClock
import com.google.android.gms.tasks.OnFailureListener
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.UnsafeAllocator
import com.instabug.bug.screenshot.viewhierarchy.c
import com.instabug.bug.view.reporting.E_2
import com.instabug.bug.view.reporting.t
import com.instabug.library.networkv2.RequestResponse
import com.instabug.library.util.TimeUtils
import com.soldebex.pdf.Page
import com.soldebex.pdf.TextSearchResult
import com.soldebex.pdf.controls.K_2
import com.soldebex.pdf.controls.PdfViewCtrlTabBaseFragment
import com.soldebex.pdf.controls.SearchResultsView
import com.soldebex.pdf.controls.ThumbnailsViewAdapter.DocumentFormat
import com.soldebex.pdf.controls.W1_2
import com.soldebex.pdf.controls.Y1_2
import com.soldebex.pdf.controls.a3
import com.soldebex.pdf.controls.g2_2
import com.soldebex.pdf.controls.h_2
import com.soldebex.pdf.controls.i0_2
import com.soldebex.pdf.controls.p2_2
import com.soldebex.pdf.controls.p3_2
import com.soldebex.pdf.utils.b0_2
import com.soldebex.pdf.utils.u0_2
import com.soldebex.pdf.utils.v_2
import com.soldebex.pdf.viewmodel.RedactionEvent.Type
import java.io.IOException
import java.lang.ref.Reference
import java.lang.ref.WeakReference
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import org.json.JSONException
import org.json.JSONObject
import buglogs.BugLogsCallback
import commands.ViewCommand
import consumers.ValueConsumer
import diagnostics.DiagnosticsLock
import dispatch.KindedTask
import display.DisplayUtils
import disposables.DisposableTask
import executors.PoolProvider
import featureflags.FeatureFlags
import app.ink.StrokeRenderer
import ink.StrokeSegment
import ink.StrokeView
import lists.ItemClickListener
import navigation.SurveyNavigationListener
import outlines.LogOutline
import prefs.PreferenceStore
import redaction.RedactionUpdate
import redactiontasks.PageRedactionTask
import reflection.ReflectionSupport
import relays.ResponseRelay
import network.RequestCallback
import social.FollowToggleListener
import streams.StreamListener
import summaries.Summary
import surveyfragments.PagerStepRunnable
import surveyfragments.SurveyFragment
import surveyfragments.SurveyPageFragment
import surveymodels.SurveyModel
import surveyprefs.SurveyPreferences
import surveysync.SurveyFetchRequest
import surveyui.RefresherHolder
import surveyui.SurveyActivity
import app.survey.SurveyPresenter
import tasks.Task
import textwidgets.TextViewWrapper
import tokenerrors.RetryableNetworkException
import tokens.TokenRefresher

class MultiCallback : RequestCallback,
    SummaryResponder,
    ObjectConstructor<Any?>,
    FollowToggleListener,
    ValueConsumer,
    com.instabug.featuresrequest.ui.custom.c_2,
    i0_2,
    Task,
    OnApplyWindowInsetsListener,
    ItemClickListener,
    h_2,
    SurveyNavigationListener,
    ViewCommand,
    StreamListener,
    OnFailureListener {

    /**
     * kind is assigned before this is handed to Y1_2, but target is still unassigned at that
     * point.
     */
    constructor() {
        kind = 19
        target = Y1_2(this, 3)
    }

    constructor(view: TextView) {
        kind = 27
        target = TextViewWrapper(view)
    }

    override fun onCancelled() {
    }

    /**
     * Kind 0 reports through the survey error path and 20 logs, then forwards to BugLogsCallback.
     * Every other kind needs a ResponseRelay target. A null value passes the nullable cast.
     */
    override fun onError(value: Any?) {
        when (kind) {
            0 -> {
                val error = value as Throwable?
                com.instabug.survey.d_2.b(error)
            }
            20 -> {
                val error = value as Throwable?
                androidx.fragment.app.u_2.y(error, StringBuilder("uploading bug logs got error: "), error, 0)
                com.bumptech.glide.d_2.h("IBG-BR", "uploading bug logs got error", error)
                (target as BugLogsCallback).onError(error)
            }
            else -> {
                val error = value as Throwable?
                (target as ResponseRelay).onError(error)
            }
        }
    }

    // No-op for every kind.
    override fun onReset() {
    }

    /**
     * The executor is fetched under DiagnosticsLock, but the task is submitted after the lock is
     * released. Nothing runs while the INSTABUG flag is off.
     */
    fun scheduleDiagnostics() {
        if (FeatureFlags.isEnabled("INSTABUG")) {
            val executor = synchronized(DiagnosticsLock.lock) {
                PoolProvider.getSingleThreadExecutor("ibg-diagnostics-executor")
            }
            executor.execute(com.instabug.library.datahub.d_2(this, 16))
        }
    }

    /**
     * Any kind other than 7, 12, 14 or 18 falls through to the stroke branch, so its value must be
     * a StrokeSegment.
     */
    override fun accept(value: Any?) {
        val target = this.target
        when (kind) {
            7 -> {
                val action = value as c.b?
                val reporter = target as t
                // Decremented for every action received, including those that are neither
                // COMPLETED nor FAILED.
                reporter.g--
                com.bumptech.glide.d_2.f("IBG-BR", "Received a view hierarchy inspection action, action value: $action")
                if (action == c.b.COMPLETED || action == c.b.FAILED) {
                    // The view is held weakly; once collected, get() yields null and null is
                    // passed on.
                    val viewRef: Reference<*>? = reporter.c_3 as WeakReference<*>?
                    if (viewRef != null) {
                        t.e1(reporter, viewRef.get() as E_2?)
                    }
                }
            }
            12 -> {
                // A null or already-disposed value leaves the dialog hidden.
                val disposable = value as DisposableTask?
                if (disposable != null && !disposable.isDisposed()) {
                    val dialog = (target as PdfViewCtrlTabBaseFragment).n0
                    if (dialog != null) {
                        dialog.show()
                    }
                }
            }
            // The value must be a non-null Boolean, since a null fails the cast. The five calls
            // run in this order, and only on true.
            14 -> if (value as Boolean) {
                val controller = target as g2_2
                controller.z1()
                controller.D1()
                controller.u1()
                controller.A1()
                controller.x1()
            }
            18 -> {
                val event = value as RedactionUpdate
                val type = event.type
                val manager = target as b0_2
                // Redaction types other than by-page and by-search are ignored.
                if (type == Type.REDACT_BY_PAGE) {
                    val pages = event.pages
                    val task = PageRedactionTask(manager, pages)
                    manager.a.h0(task)
                } else if (type == Type.REDACT_BY_SEARCH) {
                    val results = event.searchResults
                    val task = KindedTask(manager, 15, results, false)
                    manager.a.h0(task)
                }
            }
            else -> {
                val segment = value as StrokeSegment
                u0_2.V0()
                val renderer = target as StrokeRenderer
                renderer.canvas.drawPath(segment.path, renderer.paint)
                val holder = renderer.holder
                u0_2.V0()
                val strokeView = holder.value as StrokeView
                strokeView.content = renderer.content
                val left = segment.left
                val right = segment.right
                // Only the segment's bounding box is invalidated, not the whole view.
                strokeView.postInvalidate(left, segment.top, right, segment.bottom)
            }
        }
    }

    override fun showSummary(summary: Summary) {
        val fragment = target as SummaryPagerFragment
        // Moves to the first page with a smooth scroll before the job is started.
        fragment.viewPager.setCurrentItem(0, true)
        m0_2.g(fragment).c(ShowSummaryJob(fragment, summary, null))
    }

    override fun onViewCommand(view: View): Boolean {
        val drawerLayout = target as DrawerLayout
        // Returns true only when the drawer acted on the view. Otherwise false lets the command go
        // elsewhere.
        if (DrawerLayout.m(view) && drawerLayout.h(view) != 2) {
            drawerLayout.b(view)
            return true
        }
        return false
    }

    override fun onSuccess(value: Any?) {
        when (kind) {
            0 -> {
                val json = value as JSONObject?
                val request = target as SurveyFetchRequest
                try {
                    // Recorded before parsing, so the fetch time advances even when the body is
                    // null or fails to parse.
                    SurveyPreferences.setLastFetchTime(TimeUtils.currentTimeMillis())
                    if (json != null) {
                        val surveys = SurveyModel.fromJson(json)
                        // Paused surveys are appended after the regular ones in the same list.
                        surveys.addAll(SurveyModel.getPausedSurveysFromJson(json))
                        (request.surveysHandler as com.instabug.survey.d_2).c(surveys)
                    } else {
                        // A null body is reported through the same error path as a failed request.
                        val error = NullPointerException("Json response is null")
                        com.instabug.survey.d_2.b(error)
                    }
                } catch (e: JSONException) {
                    // Only JSONException is caught here; other exceptions propagate to the caller.
                    com.instabug.survey.d_2.b(e)
                }
            }
            20 -> {
                val response = value as RequestResponse
                com.bumptech.glide.d_2.o(
                    "IBG-BR",
                    LogOutline.logResponseCode(
                        response,
                        StringBuilder("uploading bug logs succeeded, Response code: "),
                        "IBG-BR",
                        "uploading bug logs onNext, Response body: "
                    ).append(response.responseBody).toString()
                )
                // A successful upload is always reported as true, whatever the response code.
                val uploaded = true
                (target as BugLogsCallback).onSuccess(uploaded)
            }
            else -> {
                val response = value as RequestResponse?
                (target as ResponseRelay).onSuccess(response)
            }
        }
    }

    override fun onCompleted() {
    }

    override fun e(pages: Array<Page>?) {
        // Null or empty page arrays are ignored.
        if (pages != null && pages.isNotEmpty()) {
            val fragment = (target as p3_2).b
            val adapter = fragment.l
            val position = fragment.X()
            val format = DocumentFormat.PDF_PAGE
            adapter.p = true
            a3(adapter, adapter.h, position, format, pages, null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
            fragment.S = true
            com.soldebex.pdf.utils.f_2.b()
            v_2.d0(5, pages.size)
        }
    }

    override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {
        val searchView = target as SearchResultsView
        // Clicks are dropped entirely while w is false, including the stored position.
        if (!searchView.w) {
            return
        }
        // The position is stored even when y is null and no result is dispatched.
        searchView.k = position
        if (searchView.y != null) {
            val result = searchView.i.get(position) as TextSearchResult
            searchView.y.q(result)
        }
        if (u0_2.F0(searchView.context) && searchView.z) {
            searchView.startAnimation(searchView.r)
        }
    }

    override fun i() {
        (target as K_2).a0()
    }

    // No-op for every kind.
    override fun onConnectionError(e: IOException?) {
    }

    override fun onPrimaryAction() {
        val activity = target as SurveyActivity
        // Only the first SurveyFragment is handled. The loop breaks after it even when the
        // context, survey or pager is missing.
        for (fragment in activity.supportFragmentManager.c.f() as List<N_2>) {
            if (fragment !is SurveyFragment) {
                continue
            }
            val presenter = activity.presenter
            // The presenter is updated before the pager checks, so it changes even if no page move
            // follows.
            if (presenter != null) {
                (presenter as SurveyPresenter).updateViewMode(com.instabug.survey.ui.g_2.PRIMARY, true)
            }
            val surveyFragment = fragment
            if (surveyFragment.context != null) {
                val survey = surveyFragment.survey
                if (survey != null) {
                    val pager = surveyFragment.viewPager
                    if (pager != null) {
                        if (survey.isNPSSurvey()) {
                            if (DisplayUtils.isRtl(surveyFragment.context)) {
                                // In right-to-left layouts the primary action only steps back from
                                // page 1 to 0; other positions do nothing.
                                if (surveyFragment.pagePosition == 1) {
                                    pager.setCurrentItem(0, true)
                                }
                            } else {
                                surveyFragment.finishNpsStep()
                            }
                        } else {
                            // Non-NPS surveys advance after 200 ms rather than immediately.
                            pager.postDelayed(PagerStepRunnable(surveyFragment, pager, 1), 200L)
                        }
                    }
                }
            }
            break
        }
    }

    override fun onFailure(e: Exception) {
        // Other exception types are ignored and no refresh is rescheduled.
        if (e is RetryableNetworkException) {
            val logger = TokenRefresher.logger
            logger.v("Failure to refresh token; scheduling refresh after failure")
            val refresher = (target as RefresherHolder).refresher as TokenRefresher
            // Truncated to Int, so the comparisons below match only exact whole-second values.
            val delay = refresher.delaySeconds.toInt()
            // Doubles the delay up to 960 seconds; unexpected values restart at 30 seconds.
            refresher.delaySeconds = if (delay != 30 && delay != 60 && delay != 120 && delay != 240 && delay != 480) {
                if (delay != 960) 30L else 960L
            } else {
                2L * refresher.delaySeconds
            }
            val currentTimeMillis = DefaultClock.getInstance().currentTimeMillis()
            // With delay 240 the next delay is 480, so the refresh lands 480000 ms after now.
            refresher.nextRefreshAtMillis = refresher.delaySeconds * 1000L + currentTimeMillis
            logger.v(androidx.privacysandbox.ads.adservices.java.internal.a.g(refresher.nextRefreshAtMillis, "Scheduling refresh for "))
            refresher.handler.postDelayed(refresher.refreshTask, refresher.delaySeconds * 1000L)
        }
    }

    /**
     * Kind 4 allocates without running any constructor, leaving fields at their defaults. Other
     * kinds call the no-arg constructor.
     */
    override fun construct(): Any? {
        val target = this.target
        when (kind) {
            4 -> {
                val clazz = target as Class<*>
                try {
                    return UnsafeAllocator.INSTANCE.newInstance(clazz)
                } catch (e: Exception) {
                    throw RuntimeException("Unable to create instance of $clazz. Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e)
                }
            }
            else -> {
                val constructor = target as Constructor<*>
                try {
                    return constructor.newInstance()
                } catch (e: InstantiationException) {
                    throw RuntimeException("Failed to invoke constructor '" + ReflectionSupport.constructorToString(constructor) + "' with no args", e)
                } catch (e: InvocationTargetException) {
                    // The wrapper is unwrapped so the constructor's own exception becomes the
                    // cause.
                    throw RuntimeException("Failed to invoke constructor '" + ReflectionSupport.constructorToString(constructor) + "' with no args", e.cause)
                } catch (e: IllegalAccessException) {
                    ReflectionSupport.accessor
                    throw RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e)
                }
            }
        }
    }

    override fun run() {
        // target must be an IntArray for this callback.
        p2_2.e(target as IntArray)
    }

    override fun onSecondaryAction() {
        // Only the first SurveyFragment is considered. The loop breaks after it even when the
        // checks below fail.
        for (fragment in (target as SurveyActivity).supportFragmentManager.c.f() as List<N_2>) {
            if (fragment !is SurveyFragment) {
                continue
            }
            val surveyFragment = fragment
            val pager = surveyFragment.viewPager
            if (surveyFragment.context != null) {
                val survey = surveyFragment.survey
                if (survey != null && surveyFragment.pagerAdapter != null && pager != null) {
                    if (survey.isNPSSurvey()) {
                        if (DisplayUtils.isRtl(surveyFragment.context)) {
                            surveyFragment.finishNpsStep()
                        } else if (pager.currentItem != 2) {
                            pager.setCurrentItem(pager.currentItem - 1, true)
                            surveyFragment.refreshPageState()
                        }
                    } else {
                        // Non-NPS surveys step after 300 ms, longer than the 200 ms primary delay.
                        pager.postDelayed(PagerStepRunnable(surveyFragment, pager, 0), 300L)
                    }
                }
            }
            break
        }
    }

    override fun onApplyWindowInsets(view: View?, insets: WindowInsetsCompat): WindowInsetsCompat {
        val context: Context? = if (view != null) view.context else null
        val result: WindowInsetsCompat
        if (context != null) {
            com.soldebex.pdf.utils.V_2.a_3
            // Full-screen mode defaults to on. Only when it is off are insets passed through
            // X_2.i, and any failure there falls back to the raw insets.
            if (!PreferenceStore.getDefaultPreferences(context.applicationContext).getBoolean("pref_full_screen_mode", true)) {
                result = try {
                    X_2.i(view!!, insets)
                } catch (e: Exception) {
                    insets
                }
            } else {
                result = insets
            }
        } else {
            result = insets
        }
        // The cutout is read from the incoming insets, not from result.
        val cutout = insets.a.e()
        val host = target as W1_2
        val fragment = host.e0()
        var top = 0
        if (cutout != null && fragment != null) {
            val overlayView = host.i
            if (overlayView != null && !host.P) {
                // A visible overlay view (visibility 0) clears the offsets. Otherwise cutout
                // values are applied on API 28 and above, and 0 below.
                if (overlayView.visibility == 0) {
                    fragment.U(0, 0)
                } else {
                    val sdk = Build.VERSION.SDK_INT
                    fragment.U(
                        if (sdk >= 28) androidx.core.view.h_2.f(cutout.a) else 0,
                        if (sdk >= 28) androidx.core.view.h_2.c(cutout.a) else 0
                    )
                }
            }
        }
        // Set from result on every call, whether or not a cutout exists.
        host.S = result.d()
        host.T = result.a()
        if (cutout != null) {
            val sdk = Build.VERSION.SDK_INT
            if (sdk >= 28) {
                // Below API 28 top stays 0, but w0 is still called whenever a cutout exists.
                top = androidx.core.view.h_2.f(cutout.a)
            }
            if (sdk >= 28) {
                androidx.core.view.h_2.c(cutout.a)
            }
            host.w0(top)
        }
        return result
    }

    override fun onDismissRequested() {
        // Only the first SurveyPageFragment is checked. The loop ends there even when it refuses
        // to dismiss.
        for (fragment in (target as SurveyActivity).supportFragmentManager.c.f() as List<N_2>) {
            if (fragment !is SurveyPageFragment) {
                continue
            }
            val pageFragment = fragment
            if (pageFragment.canDismiss()) {
                pageFragment.dismiss()
            }
            break
        }
    }
