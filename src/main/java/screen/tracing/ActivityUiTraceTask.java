/*
 * Starts a screen's loading record at activity creation, as a task run later. Type 1
 * (onActivityPreCreated) always builds a fresh record stamped with startTime, replacing any cached
 * one, and fills slot 0; type 0 (onActivityCreated) builds one only if none is cached, then fills
 * slot 1. A Created callback with no preceding PreCreated still gets a record, while one that
 * follows PreCreated keeps the record and start time PreCreated made. Errors are caught and logged
 * as in ActivityLifecycleCallback; any type other than 0 or 1 does nothing.
 */
package screen.tracing;

import Cf.l_2;
import Cf.m_2;
import Cf.v_2;

import state.SessionState2;

import android.app.Activity;

import app.lifecycle2.LifecycleListener;
import app.storage.DownloadListener;

import app.cache3.LruCache2;
import app.uiloading.ScreenLoadingWrapper;
import app.uiloading.UiLoadingRecorder;
import logging.ApmLogger;
import app.loading.UiLoadingMetricHandler;
import app.attachments.AttachmentDirectory;

public final class ActivityUiTraceTask implements Runnable {
    // Selects which lifecycle callback this task reports.
    public final int type;
    public final Activity activity;
    /**
     * Typed as LifecycleListener but cast to ActivityLoadingObserver in run; the constructor only
     * accepts ActivityLoadingObserver, so the cast holds.
     */
    public final LifecycleListener listener;
    public final LifecycleListener targetListener;
    public final Activity targetActivity;
    /**
     * Start timestamp stored in any new ScreenLoadingWrapper created here.
     */
    public final long startTime;
    public final SessionState2 sessionState;

    @Override
    public final void run() {
        Object result;
        Throwable error;
        switch (this.type) {
            case 0: {
                Activity activity2 = this.targetActivity;
                ActivityLoadingObserver activityLoadingObserver = (ActivityLoadingObserver) this.listener;
                ApmLogger tracer = activityLoadingObserver.tracer;
                Activity activity = this.activity;
                try {
                    if (ActivityLoadingObserver.shouldTrackActivity(activityLoadingObserver, activity)) {
                        UiLoadingRecorder uiLoadingRecorder = ((ActivityLoadingObserver) this.targetListener).nativeRepo;
                        String screenName = AttachmentDirectory.getActivityName(activity2);
                        long startTime = this.startTime;
                        LruCache2 lruCache2 = uiLoadingRecorder.cache;
                        // A record is only created when none is cached for this screen yet.
                        if (lruCache2.get(screenName) == null) {
                            UiLoadingMetricHandler screenLoadingRecord = uiLoadingRecorder.scope.createRecord();
                            lruCache2.put(screenName, new ScreenLoadingWrapper(screenLoadingRecord, startTime));
                        }
                        uiLoadingRecorder.replaceSlot(AttachmentDirectory.getActivityName(activity2), this.sessionState, 1);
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
                        String screenName = AttachmentDirectory.getActivityName(activity3);
                        long startTime = this.startTime;
                        // Creates the record unconditionally, so a repeated PreCreated for the
                        // same activity name discards earlier slot values.
                        UiLoadingMetricHandler screenLoadingRecord = uiLoadingRecorder.scope.createRecord();
                        ScreenLoadingWrapper screenLoadingWrapper = new ScreenLoadingWrapper(screenLoadingRecord, startTime);
                        uiLoadingRecorder.cache.put(screenName, screenLoadingWrapper);
                        uiLoadingRecorder.replaceSlot(AttachmentDirectory.getActivityName(activity3), this.sessionState, 0);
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
        }
    }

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
