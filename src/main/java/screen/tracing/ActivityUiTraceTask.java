package screen.tracing;

import Cf.l_2;
import Cf.m_2;
import Cf.v_2;

import session.SessionState2;

import android.app.Activity;
import android.os.PowerManager;

import androidx.work.y_2;

import app.lifecycle2.LifecycleListener;
import app.storage.DownloadListener;
import app.trace.ui.NativeUiTraceHandler;
import app.util.TraceManager;

import app.cache3.LruCache2;
import app.uiloading.ScreenLoadingWrapper;
import app.uiloading.UiLoadingRecorder;
import logging.ApmLogger;
import records.ScreenLoadingRecord;
import screens.AttachmentDirectory;
import app.trace.UiTraceInitParams;

/**
 * Runnable for one activity lifecycle step. Types 0 and 1 record native screen loading and need
 * ActivityLoadingObserver listeners. Every other type starts a UI trace and needs
 * NativeUiTraceHandler listeners.
 */
public final class ActivityUiTraceTask implements Runnable {
    // Selects which lifecycle callback this task reports.
    public final int type;
    public final Activity activity;
    public final LifecycleListener listener;
    public final LifecycleListener targetListener;
    public final Activity targetActivity;
    public final long startTime;
    public final SessionState2 sessionState;

    /**
     * Always builds a type 2 task, which takes the UI trace branch.
     */
    public ActivityUiTraceTask(Activity activity, NativeUiTraceHandler listener, NativeUiTraceHandler targetListener, Activity targetActivity, long startTime, SessionState2 sessionState) {
        this.type = 2;
        this.activity = activity;
        this.listener = listener;
        this.targetListener = targetListener;
        this.targetActivity = targetActivity;
        this.startTime = startTime;
        this.sessionState = sessionState;
    }

    @Override
    public final void run() {
        Object result;
        Throwable error;
        switch (this.type) {
            case 0: {
                Activity activity2 = this.targetActivity;
                // This cast sits outside the try, so a listener of the wrong class throws out of
                // run() instead of being logged.
                ActivityLoadingObserver activityLoadingObserver = (ActivityLoadingObserver) this.listener;
                ApmLogger tracer = activityLoadingObserver.tracer;
                Activity activity = this.activity;
                try {
                    if (ActivityLoadingObserver.shouldTrackActivity(activityLoadingObserver, activity)) {
                        UiLoadingRecorder uiLoadingRecorder = ((ActivityLoadingObserver) this.targetListener).nativeRepo;
                        String screenName = AttachmentDirectory.getScreenName(activity2);
                        long startTime = this.startTime;
                        LruCache2 lruCache2 = uiLoadingRecorder.cache;
                        // A record is only created when none is cached for this screen yet.
                        if (lruCache2.get(screenName) == null) {
                            ScreenLoadingRecord screenLoadingRecord = (ScreenLoadingRecord) uiLoadingRecorder.scope.createRecord();
                            lruCache2.put(screenName, new ScreenLoadingWrapper(screenLoadingRecord, startTime));
                        }
                        // Slot 1 goes into whichever record is cached now: the one kept from
                        // pre-create, or the one just created.
                        uiLoadingRecorder.replaceSlot(AttachmentDirectory.getScreenName(activity2), this.sessionState, 1);
                    }
                    result = l_2.constructor_impl(v_2.a);
                } catch (Throwable throwable) {
                    result = l_2.constructor_impl(m_2.a(throwable));
                }
                error = l_2.exceptionOrNull_impl(result);
                if (error == null) {
                    return;
                }
                DownloadListener.logError(tracer, "error while handling native screen loading callback: onActivityCreated", error);
                return;
            }
            case 1: {
                Activity activity3 = this.targetActivity;
                ActivityLoadingObserver activityLoadingObserver = (ActivityLoadingObserver) this.listener;
                ApmLogger tracer = activityLoadingObserver.tracer;
                Activity activity = this.activity;
                try {
                    if (ActivityLoadingObserver.shouldTrackActivity(activityLoadingObserver, activity)) {
                        UiLoadingRecorder uiLoadingRecorder = ((ActivityLoadingObserver) this.targetListener).nativeRepo;
                        String screenName = AttachmentDirectory.getScreenName(activity3);
                        long startTime = this.startTime;
                        // A new record always replaces any cached one for this screen, so
                        // pre-create restarts the measurement from startTime.
                        ScreenLoadingRecord screenLoadingRecord = (ScreenLoadingRecord) uiLoadingRecorder.scope.createRecord();
                        ScreenLoadingWrapper screenLoadingWrapper = new ScreenLoadingWrapper(screenLoadingRecord, startTime);
                        uiLoadingRecorder.cache.put(screenName, screenLoadingWrapper);
                        uiLoadingRecorder.replaceSlot(AttachmentDirectory.getScreenName(activity3), this.sessionState, 0);
                    }
                    result = l_2.constructor_impl(v_2.a);
                } catch (Throwable throwable) {
                    result = l_2.constructor_impl(m_2.a(throwable));
                }
                error = l_2.exceptionOrNull_impl(result);
                if (error == null) {
                    return;
                }
                DownloadListener.logError(tracer, "error while handling native screen loading callback: onActivityPreCreated", error);
                return;
            }
            default: {
                Activity activity4 = this.targetActivity;
                NativeUiTraceHandler targetHandler = (NativeUiTraceHandler) this.targetListener;
                Activity activity = this.activity;
                // Built from this.activity before the try, so the message exists even when the
                // trace step fails. The trace itself uses targetActivity.
                String message = "error while handling ui trace for " + AttachmentDirectory.getScreenName(activity) + " at onActivityResumed";
                NativeUiTraceHandler nativeUiTraceHandler = (NativeUiTraceHandler) this.listener;
                ApmLogger errorLog = nativeUiTraceHandler.logger;
                try {
                    if (NativeUiTraceHandler.isTraceable(nativeUiTraceHandler, activity)) {
                        TraceManager traceManager = targetHandler.traceStore;
                        String buildTraceId = NativeUiTraceHandler.buildTraceId(targetHandler, activity4);
                        long startTime = this.startTime;
                        SessionState2 sessionState2 = this.sessionState;
                        long longValue = sessionState2.getTimestamp();
                        long longValue2 = sessionState2.getNanoTime();
                        int rotation = y_2.n(activity4);
                        PowerManager powerManager = (PowerManager) activity4.getSystemService("power");
                        boolean powerSaveMode;
                        // With no PowerManager available, power save mode is reported as false.
                        if (powerManager != null && powerManager.isPowerSaveMode()) {
                            powerSaveMode = true;
                        } else {
                            powerSaveMode = false;
                        }
                        Boolean valueOf = powerSaveMode;
                        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE. Any other value,
                        // including undefined, is reported as "portrait".
                        String str = activity4.getResources().getConfiguration().orientation == 2 ? "landscape" : "portrait";
                        String screenName = AttachmentDirectory.getScreenName(activity4);
                        CharSequence title = activity4.getTitle();
                        String titleText;
                        if (title != null) {
                            titleText = title.toString();
                        } else {
                            titleText = null;
                        }
                        // A null activity title is sent as an empty string.
                        traceManager.updateTrace(buildTraceId, new UiTraceInitParams(startTime, longValue, longValue2, rotation, valueOf, str, screenName, titleText == null ? "" : titleText));
                        // Logged only after updateTrace returns without throwing.
                        targetHandler.logger.log("Started Auto UI Trace for screen with name \"" + AttachmentDirectory.getScreenName(activity4) + "\".");
                    }
                    result = l_2.constructor_impl(v_2.a);
                } catch (Throwable throwable) {
                    result = l_2.constructor_impl(m_2.a(throwable));
                }
                error = l_2.exceptionOrNull_impl(result);
                if (error == null) {
                    return;
                }
                DownloadListener.logError(errorLog, message, error);
                return;
            }
        }
    }

    /**
     * Only types 0 and 1 fit these listeners. Any other type reaches the default branch, whose
     * NativeUiTraceHandler cast fails outside the try.
     */
    public ActivityUiTraceTask(ActivityLoadingObserver activityLoadingObserver, Activity activity, ActivityLoadingObserver activityLoadingObserver2, Activity activity2, long j, SessionState2 sessionState2, int i) {
        this.type = i;
        this.listener = activityLoadingObserver;
        this.activity = activity;
        this.targetListener = activityLoadingObserver2;
        this.targetActivity = activity2;
        this.startTime = j;
        this.sessionState = sessionState2;
    }
}
